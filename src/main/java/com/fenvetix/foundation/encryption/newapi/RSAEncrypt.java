/*
 * Turns Base64 PKCS#8 text into an RSA private key and decrypts PKCS#1 v1.5 blocks with it; both
 * methods pass every failure up to the caller.
 */
package com.fenvetix.foundation.encryption.newapi;

import com.fenvetix.foundation.encryption.MyBase64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 私钥载入与解密
 */
public class RSAEncrypt {

    /**
     * @param key Base64 编码的 PKCS#8 私钥
     */
    public static PrivateKey loadPrivateKey(String key) throws Exception {
        // MyBase64 accepts line breaks in the text; input that is not valid Base64 throws
        // IOException before any key parsing.
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(MyBase64.decode(key)));
    }

    public static byte[] decrypt(byte[] data, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Takes one block of the key's size; longer input throws.
        return cipher.doFinal(data);
    }
}
