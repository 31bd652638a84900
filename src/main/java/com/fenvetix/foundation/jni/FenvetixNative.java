package com.fenvetix.foundation.jni;

public class FenvetixNative  {
    static {
        // Runs once when the class is first loaded; every native method below needs this library
        // to be loaded.
        System.loadLibrary("FenvetixNative");
    }

    /**
     * 获取登录公钥
     */
    public native static String getLoginPublicKey();
    /**
     * 获取金融业务公钥
     */
    public native static String getCreditPublicKey();

    /**
     * 获取加固私钥
     */
    public native static String getReinforcePrivateKey();

    /**
     * 获取键盘私钥
     */
    public native static String getKeyBoardPrivateKey();

    /**
     * 验证签名
     * @param source 待验证的源字符串
     * @param sign  签名字符串
     * @param key  密钥字符串
     * @return true:验证成功; false:验证失败
     */
    public native static boolean isSignValid(String source,String sign, String key);
}
