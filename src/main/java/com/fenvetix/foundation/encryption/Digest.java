/*
 * Hashes UTF-8 text or a file's bytes with MessageDigest and turns the result into text through
 * hex, two lowercase digits per byte.
 */
package com.fenvetix.foundation.encryption;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 摘要工具: 结果均为小写十六进制字符串
 */
public class Digest {

    /**
     * MD5 摘要
     */
    public static String md5(String text) {
        return hex(digest("MD5", text));
    }

    /**
     * SHA-1 摘要, 用作缓存键、请求标识等
     */
    public static String digest(String text) {
        return hex(digest("SHA-1", text));
    }

    /**
     * 文件的 SHA-1 摘要; 读取失败返回 null
     */
    public static String fileDigest(File file) {
        // Reads in 8 KB chunks, so a large file is never held in memory at once; the stream is
        // closed on every path.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            // Any failure, such as a missing file or a read error, returns null instead of
            // throwing.
            return null;
        }
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            // Rethrown unchecked so callers need no try block for MD5, SHA-1 or UTF-8 lookups.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff keeps a negative byte positive, so (byte) -1 becomes 255 and
            // prints ff. A SHA-1 digest therefore gives 40 characters and MD5 gives 32.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
