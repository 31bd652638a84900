/*
 * Wraps Android logging under one fixed tag and drops every message while the shared DEBUG flag is
 * false.
 */
package com.galsanex.treefinancetools;

import android.util.Log;

/**
 * 日志: only written while DEBUG is on.
 */
public class LogUtil {
    private static final String TAG = "GFDService";
    /**
     * Public and mutable, so any caller can switch logging on or off for the whole process at
     * once.
     */
    public static boolean DEBUG = false;

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
