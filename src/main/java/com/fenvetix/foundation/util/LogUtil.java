/*
 * Sends every logging call to writeLog, which prints only when DebugConfig.DEBUG is true and a
 * throwable is passed. The statement becomes the Log.e tag, or "FenvetixDebug" when it is null,
 * and the throwable's toString becomes the message.
 */
package com.fenvetix.foundation.util;

import android.util.Log;

import com.fenvetix.foundation.DebugConfig;

public class LogUtil {

    private static final boolean debugEnabled = DebugConfig.DEBUG;

    public static void log() {
        writeLog(null, null);
    }

    public static void logThrowable(Throwable throwable) {
        writeLog(null, throwable);
    }

    public static void logMessage(String statement) {
        writeLog(statement, null);
    }

    public static void logMessageAndThrowable(String statement, Throwable throwable) {
        writeLog(statement, throwable);
    }

    public static void logFormatted(String format, Object ... args) {
        String.format(format, args);
        writeLog(null, null);
    }

    public static void writeLog(String statement, Throwable throwable) {
        if(debugEnabled) {
            if(statement == null) {
                statement = "FenvetixDebug";
            }
            // Calls without a throwable write nothing, even in debug builds.
            if(throwable != null) {
                Log.e(statement, throwable.toString());
            }
        }
    }
}
