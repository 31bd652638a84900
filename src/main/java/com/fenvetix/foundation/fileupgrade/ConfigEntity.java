package com.fenvetix.foundation.fileupgrade;

import android.content.Context;

/**
 * 资源升级配置
 */
public class ConfigEntity {
	/** 是否定时检查更新 */
	public boolean enabled;
	/**
	 * Source of filesDir, cacheDir and the alarm service for the whole upgrade.
	 */
	public Context context;
	/** 下载超时(毫秒) */
	public int timeout;
	/** 校验文件签名的公钥(Base64 X.509) */
	public String name;
	/** 服务器地址 */
	public String key;
	/** 升级信息接口路径 */
	public String path;
	/** 请求参数: 名, 值, 名, 值 ... */
	public String[] args;
	/** 请求头: 名, 值, 名, 值 ... */
	public String[] paths;
}
