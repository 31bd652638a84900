/*
 * Process-wide singleton that writes message lines to Logcat at debug level under the caller's
 * tag.
 */
package com.fenvetix.lphone.util;

import android.util.Log;

/**
 * 报文日志
 */
public class Logger
{
    private static final Logger instance = new Logger();

    public static Logger getInstace()
    {
        return instance;
    }

    public void print(String tag, String msg)
    {
        Log.d(tag, msg);
    }
}
