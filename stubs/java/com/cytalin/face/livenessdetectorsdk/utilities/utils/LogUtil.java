/*
 * Stand-in for the logger of the closed "cytalin" face SDK, which can't be had here: it writes to the
 * Android log.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
