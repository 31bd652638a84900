package com.newland.me11.mtype.module.common.emv;

import com.newland.me11.mtype.Module;

import java.util.Set;

/**
 * EMV功能模块，提供EMV参数管理、账号信息读取、emv功能流程控制<br/>
 * 如需使用设备emv功能，可使用EMV功能提供的emv流程控制器，推动emv流程执行。
 * 
 * 
 */
public interface EmvModule extends Module {
	/**
	 * 获取emv功能流程控制器<br/>
	 * 
	 * 
	 * @param listener
	 *            emv 流程事件接口，当emv流程需要进行业务处理时，会将事件回调至该接口<br/>
	 * @return emv功能流程控制器
	 */
	public EmvTransController getEmvTransController(EmvControllerListener listener);

	/**
	 * 获取当前设备系统支持的标记列表<br/>
	 * 
	 * @param flag 查询标志
	 * 
	 * @return 标签对象
	 */
	public EmvTagRef getSystemSupportTagRef(int flag);

	/**
	 * 获取账户常用信息<br/>
	 * 
	 * @param tlvList
	 * @return
	 */
	public EmvCardInfo getAccountInfo(Set tlvList);

	/**
	 * 导入终端参数<br/>
	 * 
	 * @param config 终端参数信息
	 * @return
	 */
	public boolean setTrmnlParams(TerminalConfig config);

	/**
	 * 添加密码键盘参数配置<br/>
	 * 
	 * @param paramConfig
	 */
	public void setOnlinePinConfig(OnlinePinConfig paramConfig);

	/**
	 * 添加AID<br/>
	 * 
	 * @param aid aid参数信息
	 * @return
	 */
	public boolean addAID(AIDConfig aid);

	/**
	 * 删除指定AID应用参数<br/>
	 * 
	 * @param aid
	 * @return
	 */
	public boolean deleteAID(byte[] aid);

	/**
	 * 清除所有应用参数<br/>
	 * 
	 * @return
	 */
	public boolean clearAllAID();

	/**
	 * 清除公钥数据<br/>
	 *
	 * @param  RID
	 *           签名系统数据
	 *
	 * @return
	 */
	public boolean clearAllCAPublicKey(byte[] RID);
	
	
	/**
	 * 删除公钥<br/>
	 *
	 * @param  RID
	 *           签名系统数据
	 *
	 * @param  index 公钥索引
	 * @return
	 */
	public boolean deleteCAPublicKey(byte[] RID,int index);

	/**
	 * 添加公钥文件<br/>
	 *
	 * @param  RID
	 *           签名系统数据
	 * 
	 * @param  capk
	 *            公钥信息
	 *
	 * @return
	 */
	public boolean addCAPublicKey(byte[] RID,CAPublicKey capk);
	
	/**
	 * 取消emv流程
	 * @param preData
	 * @return
	 */
	public byte[] cancleLastFlow(byte[] preData);
	
}
