/*
 * Stand-in for the native library libFenvetixNative behind com.fenvetix.foundation.jni.FenvetixNative,
 * which can't be had here: a Robolectric shadow (registered in src/test/resources/robolectric.properties)
 * that skips System.loadLibrary and hands out stand-in keys kept in stubs/data/keys. The stand-in server
 * (StubServer) holds the private half of the login key pair. isSignValid always refuses: the signature
 * check stays in force.
 */
package com.fenvetix.stubs;

import com.fenvetix.foundation.jni.FenvetixNative;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FenvetixNative.class)
public class ShadowFenvetixNative {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static String getLoginPublicKey() {
        return key("login_public.key");
    }

    @Implementation
    protected static String getKeyBoardPrivateKey() {
        return key("keyboard_private.key");
    }

    @Implementation
    protected static boolean isSignValid(String source, String sign, String key) {
        return false;
    }

    /**
     * Reads a Base64 key from stubs/data/keys (on the test class path), skipping '#' comment lines.
     */
    public static String key(String name) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ShadowFenvetixNative.class.getResourceAsStream("/keys/" + name), StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#")) {
                    sb.append(line.trim());
                }
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in key " + name + " missing", e);
        }
    }
}
