/*
 * Static helpers that read app and device facts from the PackageManager and system services. Each
 * catches its own failure and falls back: the certificate and manifest lookups give null, while
 * the version and device identifiers give an empty string. getApplicationName is the one that
 * catches nothing.
 */
package com.galsanex.treefinancetools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

/**
 * 应用与设备信息
 */
public class AndroidUtil {

    /** SHA1 of the app's signing certificate, as "AB:CD:..."; null when it can't be read. */
    public static String getCertificateSHA1Fingerprint(Context context) {
        try {
            // Only the first signature is hashed.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // 20 digest bytes become 20 two-digit hex pairs joined by colons, 59 characters.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // The mask makes the byte unsigned, e.g. -1 prints as FF.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The app id the manifest gives under key (meta-data); null when absent. */
    public static String getAppId(Context context, String key) {
        // The same manifest lookup as getAppKey.
        return getAppKey(context, key);
    }

    /** A manifest meta-data value as text; null when absent. */
    public static String getAppKey(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf also covers non-text meta-data, e.g. an integer 123 gives "123".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        try {
            // versionName itself may be null; "" is returned only when the package isn't found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getApplicationName(Context context) {
        // Unlike its neighbours, no catch.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Empty when the device id can't be read (no permission, no phone). */
    public static String getImei(Context context) {
        try {
            // A missing permission throws SecurityException, caught here as "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiMacAddress(Context context) {
        try {
            // Uses the application context to get the WifiManager.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
