/*
 * Holds one package to fetch: its source URL, signature, local zip path and the directory it
 * extracts into.
 */
package com.fenvetix.foundation.fileupgrade;

import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.LogUtil;

import java.io.File;

/**
 * 一个待更新的资源包: 下载到 file, 解压到 <filesDir>/assets (包内为 config/、www/ 目录)
 */
public class FileEntity {
	public String name;
	public String url;
	/** 服务器对文件内容的签名(Base64) */
	public String sign;
	public File file;
	public String targetPath;

	/**
	 * Extraction errors are logged and reported as false instead of thrown.
	 */
	public boolean unzip() {
		try {
			return FileUtil.unzip(file, targetPath);
		} catch (Exception e) {
			LogUtil.logThrowable(e);
			return false;
		}
	}
}
