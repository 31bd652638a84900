/*
 * Static AES and RSA helpers that work on Base64 text and share one SecureRandom for keys and IVs.
 * Every key argument must decode to a valid AES key length. The RSA path loads the login public
 * key from FenvetixNative on every call.
 */
package com.fenvetix.platform.common;

import com.fenvetix.foundation.encryption.Base64;
import com.fenvetix.foundation.jni.FenvetixNative;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文加密: 每个请求生成会话密钥(generateKey), 报文用会话密钥 AES 加密(encrypt/decrypt),
 * 会话密钥用登录公钥 RSA 加密后随请求发送(encryptKey)。密文均为 Base64 文本。
 */
public class CommonEncrypt {

    private static final SecureRandom random = new SecureRandom();

    /**
     * 生成随机会话密钥(128 位, Base64)
     */
    public static String generateKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return Base64.encode(key);
    }

    /**
     * AES/CBC 加密, 随机 IV 置于密文之前
     */
    public static String encrypt(String key, String text) throws Exception {
        // A fresh IV per call means the same text under the same key gives different output;
        // decrypt reads the IV back from the first 16 bytes.
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(decode(key), "AES"), new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
        // Output layout is 16 IV bytes followed by the ciphertext; for example a 5-byte text pads
        // to 16 bytes, giving 32 bytes before Base64.
        byte[] out = Arrays.copyOf(iv, iv.length + data.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.encode(out);
    }

    public static String decrypt(String key, String text) throws Exception {
        byte[] in = decode(text);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Input shorter than 16 decoded bytes fails here; everything after the IV is treated as
        // ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decode(key), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
    }

    /**
     * 用登录公钥加密会话密钥
     */
    public static String encryptKey(String key) throws Exception {
        // The key is Base64-decoded first, so the RSA block holds the raw 16 key bytes, not their
        // Base64 text.
        return rsa(decode(key));
    }

    /**
     * 用登录公钥加密登录密码
     */
    public static String encryptLoginPassword(String password) {
        try {
            return rsa(password.getBytes("UTF-8"));
        } catch (Exception e) {
            // Any failure, including a null password, yields an empty string instead of an
            // exception.
            return "";
        }
    }

    /**
     * 固定密钥(由登录公钥导出)的 AES/ECB 加密: 同一输入结果相同, 可用于比对密码
     */
    public static String encrypt(String text) {
        try {
            // The key is the first 16 bytes of the SHA-256 of the public key text, so it is the
            // same on every call while that key is unchanged.
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(FenvetixNative.getLoginPublicKey().getBytes("UTF-8")), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encode(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    private static String rsa(byte[] data) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(decode(FenvetixNative.getLoginPublicKey())));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encode(cipher.doFinal(data));
    }

    private static byte[] decode(String text) {
        return Base64.decode(text.getBytes(), 0);
    }
}
