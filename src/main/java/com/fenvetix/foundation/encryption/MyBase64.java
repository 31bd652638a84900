/*
 * Decodes with DEFAULT flags, which accept line breaks, and reports bad input as IOException
 * instead of IllegalArgumentException.
 */
package com.fenvetix.foundation.encryption;

import java.io.IOException;

/**
 * Base64 解码(可含换行)
 */
public class MyBase64 {

    public static byte[] decode(String text) throws IOException {
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
