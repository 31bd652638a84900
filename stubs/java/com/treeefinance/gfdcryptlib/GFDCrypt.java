/*
 * Stand-in for the data service's closed crypto library (com.treeefinance.gfdcryptlib), which can't be
 * had here: its cipher is unknown. encrypt/decrypt are a plain reversible encoding (UTF-8 bytes in Base64),
 * the same text always giving the same result, as the preference store needs for its encrypted keys.
 */
package com.treeefinance.gfdcryptlib;

import android.util.Base64;

import java.nio.charset.Charset;

public class GFDCrypt {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF8);
    }
}
