/*
 * Encodes with NO_WRAP, so the output has no line breaks, while decode passes the caller's flags
 * straight to android.util.Base64.
 */
package com.fenvetix.foundation.encryption;

/**
 * Base64 编解码, flags 与 android.util.Base64 相同(2 = NO_WRAP)
 */
public class Base64 {

    public static String encode(byte[] data) {
        // Encodes the whole array by passing offset 0 and its full length.
        return encode(data, 0, data.length);
    }

    public static String encode(byte[] data, int offset, int length) {
        return android.util.Base64.encodeToString(data, offset, length, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data, int flags) {
        return android.util.Base64.decode(data, flags);
    }
}
