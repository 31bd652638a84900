/*
 * Static helpers that read device facts from the Android framework: the ANDROID_ID secure setting,
 * the OS release string, the SIM line number and whether a network is connected.
 */
package com.fenvetix.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceUtil {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 当前SIM卡手机号, 无权限时为null
     */
    public static String getSimPhoneNumber(Context context) {
        // Any exception while reading the number, such as a missing phone-state permission, is
        // caught and returned as null, so callers must handle null.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getLine1Number();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null check comes
        // first; an active but unconnected network also yields false.
        return info != null && info.isConnected();
    }
}
