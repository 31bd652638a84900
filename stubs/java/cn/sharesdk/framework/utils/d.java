/*
 * Stand-in for ShareSDK's logger (cn.sharesdk.framework.utils.d), part of a closed vendor SDK that
 * can't be had here: one shared instance that writes warnings to the log.
 */
package cn.sharesdk.framework.utils;

import android.util.Log;

public class d {

    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void w(Throwable t) {
        Log.w("ShareSDK", t);
    }
}
