package com.newland.me11.mtype.module.common.pin;

import com.newland.me11.mtype.Module;
import com.newland.me11.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

/**
 * 密码键盘，密码输入，密钥操作模块
 */
public interface PinInput extends Module {

	/*******
	 * 开始标准密码输入流程，调用此接口的代码将等待输入结果
	 * 
	 * @param workingKey 工作密钥
	 * @param pinManageType 密码输入之后，数据的保存和传输类型
	 * @param accountInputType 主账号(卡号)获取方式
	 * @param accountNo
	 *            主账号(卡号)
	 * @param timeout
	 *            输入密码超时时间
	 * @param img
	 *            当前pin输入所展示的图示
	 * @param isSplitFive
	 * @param hintWelcome
	 *            当前交易的提示语
	 * @param eventTimeout
	 *            事件等待超时
	 * @param timeUnit
	 * @return 密码输入事件
	 */
	public PinInputEvent startStandardPinInput(WorkingKey workingKey,
			PinManageType pinManageType, AccountInputType accountInputType,
			String accountNo, int timeout, byte[] img, boolean isSplitFive,
			String hintWelcome, long eventTimeout, TimeUnit timeUnit);

	/*********
	 * 开始标准密码输入流程，调用结果以设备事件方式通过设备事件监听器进行传递
	 * 
	 * @param workingKey 工作密钥
	 * @param pinManageType 密码输入之后，数据的保存和传输类型
	 * @param accountInputType
	 *            主账号(卡号)获取方式
	 * @param accountNo
	 *            主账号(卡号)
	 * @param timeout
	 *            输入密码超时时间
	 * @param img
	 *            当前pin输入所展示的图示
	 * @param isSplitFive
	 * @param hintWelcome
	 *            当前交易的提示语
	 * @param eventTimeout
	 *            事件等待超时
	 * @param timeUnit
	 * @param listener
	 *            设备事件监听器
	 */
	public void startStandardPinInput(WorkingKey workingKey,
			PinManageType pinManageType, AccountInputType accountInputType,
			String accountNo, int timeout, byte[] img, boolean isSplitFive,
			String hintWelcome, long eventTimeout, TimeUnit timeUnit,
			DeviceEventListener listener);

	/***
	 * 开始无需键盘密码输入流程
	 * 
	 * @param workingKey 工作密钥
	 * @param pinManageType 密码输入之后，数据的保存和传输类型
	 * @param accountInputType 主账号(卡号)获取方式
	 * @param accountNo 主账号(卡号)
	 * @param pinMaxLen pin最大长度
	 * @param pinMinLen pin最小长度
	 * @param passbackKeyCodes pin输入时需要回传结果码
	 * @param newlandProprietaryTags
	 *            tag列表
	 * @return 密码输入结果
	 */
	public PinInputResult startPinInputWithoutKeyboard(WorkingKey workingKey,
			PinManageType pinManageType, AccountInputType accountInputType,
			String accountNo, byte[] pinMaxLen, int pinMinLen,
			byte[] passbackKeyCodes, byte[] newlandProprietaryTags);

	/**
	 * 输入密码结束之前，调用此方法可以要求取消流程
	 */
	public void cancelPinInput();

	/**
	 * 计算MAC
	 *
	 * @param macAlgorithm
	 *            mac算法
	 * @param wks
	 *            mac密钥
	 * @param macData
	 *            待计算mac数据
	 * @return mac
	 */
	public byte[] calcMac(MacAlgorithm macAlgorithm, WorkingKey wks,
			byte[] macData);

	/**
	 * 使用当前设备的密钥计算mac。
	 * 
	 * @param macAlg
	 *            mac算法
	 * @param masterKeyType
	 *            主密钥类型
	 * @param wks
	 *            工作密钥
	 * @param macData
	 *            mac计算数据信息
	 * @return mac
	 */
	public byte[] calcMac(MacAlgorithm macAlg, PinManageType masterKeyType,
			WorkingKey wks, byte[] macData);

	/***
	 * 使用当前设备的密钥计算mac，同时输出KSN
	 * 
	 * @param macAlg
	 *            mac算法
	 * @param masterKeyType
	 *            主密钥类型
	 * @param wks 工作密钥
	 * @param macData
	 *            mac计算数据信息
	 * @return MacResult
	 */
	public MacResult calcMacWithKsn(MacAlgorithm macAlg,
			PinManageType masterKeyType, WorkingKey wks, byte[] macData);

	/***
	 * 对大数据量进行MAC计算
	 * 
	 * @param macAlg
	 *            mac算法
	 * @param masterKeyType
	 *            主密钥类型
	 * @param wks 工作密钥
	 * @param macData
	 *            mac计算数据
	 * @return MacResult
	 */
	public MacResult calcMacWithBigData(MacAlgorithm macAlg,
			PinManageType masterKeyType, WorkingKey wks, byte[] macData);

	/**
	 * 加密运算。不得用于密码键盘模块加密pin
	 * 
	 * @param workingKey
	 *            工作密钥
	 * @param encryptType
	 *            加密模式
	 * @param sourceData
	 *            待计算的源数据
	 * @param iv
	 *            向量
	 * @return 计算后的真实数据
	 */
	public byte[] encrypt(WorkingKey workingKey, EncryptType encryptType,
			byte[] sourceData, byte[] iv);

	/**
	 * 解密运算。不得用于密码键盘模块加密pin
	 * 
	 * @param workingKey
	 *            工作密钥
	 * @param encryptType
	 *            解密模式
	 * @param sourceData
	 *            待计算的源数据
	 * @param iv
	 *            向量
	 * @return 计算后的真实数据
	 */
	public byte[] decrypt(WorkingKey workingKey, EncryptType encryptType,
			byte[] sourceData, byte[] iv);

	/**
	 * 加载主密钥
	 * 
	 * @param kdkUsingType
	 *            kdk的用途类型
	 * @param keyIndex
	 *            密钥索引
	 * @param keyValue
	 *            密钥密文
	 * @return 返回密钥校验结果
	 */
	public byte[] loadMainKey(KekUsingType kdkUsingType, int keyIndex, byte[] keyValue);

    /**
     * 加载主密钥
     *
     * @param kdkUsingType
     *            kdk的用途类型
     * @param keyIndex
     *            密钥索引
     * @param keyValue
     *            密钥密文
     * @param ksnLen
     *            ksn长度
     * @return 返回密钥校验结果
     */
    public byte[] loadMainKey(KekUsingType kdkUsingType, int keyIndex, byte[] keyValue, int ksnLen);
	/**
	 * 加载工作密钥
	 * 
	 * @param type
	 *            工作密钥用途类型
	 * @param workKeyIndex
	 *            工作密钥索引
	 * @param encryptIndex
	 *            解密所用密钥索引
	 * @param encryptKey
	 *            密钥密文
	 * @return 返回密钥校验结果
	 */
	public byte[] loadWorkingKey(WorkingKeyType type, int workKeyIndex,
			int encryptIndex, byte[] encryptKey);
}
