/*
 * Stand-in for the FRMS device-fingerprint SDK's logger, which can't be had here (closed SDK):
 * writes each message to the Android log under the SDK's tag.
 */
package cn.com.dorrario.android.utilities;

import android.util.Log;

public class Logger {
    private static final String TAG = "DORRARIO";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
