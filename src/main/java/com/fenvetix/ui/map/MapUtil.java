/*
 * Static helpers that report location and network state. One reports whether GPS is enabled,
 * answering false without the fine-location permission, and one reports whether an active network
 * is available. A third sends a broadcast to the system settings widget provider.
 */
package com.fenvetix.ui.map;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class MapUtil {

    public static void sendSettingsWidgetIntent(Context context) {
        try {
            Intent intent1 = new Intent();
            intent1.setClassName("com.android.settings",
                    "com.android.settings.widget.SettingsAppWidgetProvider");
            intent1.addCategory("android.intent.category.ALTERNATIVE");
            intent1.setData(Uri.parse("custom:3"));
            // The intent goes out at once through a PendingIntent with request code 0 and no
            // flags. If the PendingIntent was cancelled, the exception is ignored and nothing is
            // sent.
            PendingIntent.getBroadcast(context, 0, intent1, 0).send();
        } catch (android.app.PendingIntent.CanceledException canceledexception) {
        }
    }

    public static boolean isGpsEnabled(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED, so without the fine-location permission the
        // method returns false and never asks LocationManager.
        if (context.getPackageManager().checkPermission(
                        "android.permission.ACCESS_FINE_LOCATION",
                        context.getPackageName()) != 0) {
            return false;
        }
        LocationManager locationManager = ((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
        boolean flag = locationManager.isProviderEnabled("gps");
        return flag;
    }

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            // This is true only when an active network exists and reports itself available. A null
            // result from either service lookup gives false.
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }
}
