/*
 * Encrypts with the private key the caller put in the public field and returns Base64 text without
 * line breaks. Any failure, including a null key, returns an empty string.
 */
package com.fenvetix.foundation.encryption;

import java.security.interfaces.RSAPrivateKey;

import javax.crypto.Cipher;

/**
 * 用私钥做 RSA 加密(PKCS#1 v1.5, 同一输入结果相同), 结果为 Base64 文本
 */
public class RSAEncrypt {

    public RSAPrivateKey privateKey;

    public String encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            return Base64.encode(cipher.doFinal(data));
        } catch (Exception e) {
            return "";
        }
    }
}
