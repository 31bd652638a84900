/*
 * Writes device log messages to the Android system log under one fixed tag, emitting only warn and
 * error; both debug and info overloads discard their input.
 */
package com.newland.me11.mtype.log;

import android.util.Log;

class AndroidDeviceLogger implements DeviceLogger {

    private String tag;

    /**
     * DeviceLoggerFactory creates this when no IDeviceLoggerFactory is registered, passing the
     * requested logger name, which becomes the tag.
     */
    AndroidDeviceLogger(String tag) {
        this.tag = tag;
    }

    // debug与info级别不输出
    @Override
    public void debug(String msg) {
    }

    @Override
    public void debug(String msg, Throwable t) {
    }

    @Override
    public void error(String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void error(String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    @Override
    public void info(String msg) {
    }

    @Override
    public void info(String msg, Throwable t) {
    }

    @Override
    public void warn(String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void warn(String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
