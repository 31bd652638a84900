package com.quanoto.sdk.http.common;

public class FenvetixNative {
	static {
		// Must load before any native method below is called, or each call throws
		// UnsatisfiedLinkError.
		System.loadLibrary("FenvetixNative");
	}

	/**
	 * 生成MAC
	 * 
	 * @param input
	 *            输入数据
	 * @param keyIndex
	 *            密钥
	 * @param random
	 *            随机数
	 * @param isRequest
	 *            是否为请求
	 * @return 返回的MAC
	 */
	public static native String generateMac(String input, String keyIndex,
			String random, boolean isRequest);

	/**
	 * 生成信用卡MAC
	 * 
	 * @param input
	 *            输入数据
	 * @return 返回的MAC
	 */
	public static native String generateCreditMac(String input);

	/**
	 * 密码加密
	 * 
	 * @param inputPwd
	 *            输入PIN
	 * @param keyIndex
	 *            密钥
	 * @param consumerId
	 *            消费者ID
	 * @param isRequest
	 *            是否为请求
	 * @return 返回加密结果
	 */
	public static native String encryptPwd(String inputPwd, String keyIndex,
			String consumerId, boolean isRequest);

	/**
	 * 判断签名是否合法
	 */
	public static native boolean isSignValid(String signature,
			String timeString, String id);
	
	/**
	 * 生成登陆公钥
	 */
	public static native String getLoginPublicKey();

	/**
	 * All key material comes from the native library; these methods hold no Java state.
	 */
	public static native String getPasswordPublicKey(boolean isHttps);
	
	public static native String getKeyBoardPrivateKey();
	
	public static native String getCreditPublicKey();

}
