/*
 * Stand-in for the native library libFenvetixNative behind the twin wrapper
 * com.quanoto.sdk.http.common.FenvetixNative, which can't be had here: a Robolectric shadow that skips
 * System.loadLibrary and hands out the same stand-in keys as ShadowFenvetixNative; isSignValid always
 * refuses.
 */
package com.fenvetix.stubs;

import com.quanoto.sdk.http.common.FenvetixNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FenvetixNative.class)
public class ShadowQuanotoFenvetixNative {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static String getLoginPublicKey() {
        return ShadowFenvetixNative.key("login_public.key");
    }

    @Implementation
    protected static String getKeyBoardPrivateKey() {
        return ShadowFenvetixNative.key("keyboard_private.key");
    }

    @Implementation
    protected static boolean isSignValid(String signature, String timeString, String id) {
        return false;
    }
}
