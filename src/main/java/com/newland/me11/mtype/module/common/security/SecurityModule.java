package com.newland.me11.mtype.module.common.security;

import com.newland.me11.mtype.DeviceInfo;
import com.newland.me11.mtype.Module;

/**
 * 该模块负责与安全相关的一系列操作 <br>
 */
public interface SecurityModule extends Module {

	/**
	 * 终端安全标识
	 * 
	 * @return 终端安全标识数据
	 */
	public String deviceIdentify(CertifiedModel runModel, byte[] macData);

	/**
	 * 获取设备信息
	 * 
	 * @return 设备信息
	 */
	public DeviceInfo getDeviceInfo();

	/**
	 * 获取当前设备随机数
	 * 
	 * @return
	 */
	public byte[] getSecurityRandom();

	/**
	 * 服务器身份认证
	 * 
	 * @param runModel
	 *            认证模式
	 * @param keyData
	 *            密钥数据
	 */
	public void serverIdentify(CertifiedModel runModel, byte[] keyData);

	/**
	 * 设置设备的CSN
	 * 
	 * @param csn
	 */
	public void setCSN(String csn);

	/**
	 * 向设备更新设备信息
	 * 
	 * @param deviceInfoData
	 *            设备信息数据
	 * 
	 */
	@Deprecated
	public void updateDeviceInfo(byte[] deviceInfoData);

	/**
	 * 更新认证安全信息
	 * 
	 * @param runModel
	 *            认证模式
	 * @param keyData
	 *            密钥数据
	 */
	public void updateIdentifySecurity(CertifiedModel runModel, byte[] keyData);

	/**
	 * 更新密码加密公钥。
	 * 
	 * @param pinPublicKeyData
	 *            密码加密公钥数据
	 * 
	 */
	@Deprecated
	public void updatePinPublicKey(byte[] pinPublicKeyData);

	/**
	 * 更新磁道加密公钥。
	 * 
	 * @param trackPublicKeyData
	 *            磁道加密公钥数据
	 * 
	 */
	@Deprecated
	public void updateTrackPublicKey(byte[] trackPublicKeyData);

}
