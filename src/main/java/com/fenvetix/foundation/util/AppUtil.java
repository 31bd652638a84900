/*
 * Reads facts about the running app through a stored Context: the version code and name, a channel
 * value from manifest meta-data, and whether the app's own package owns the top running task. Each
 * getter catches its own exceptions and falls back to an empty string, null or false instead of
 * throwing.
 */
package com.fenvetix.foundation.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtil {

    private Context appContext;

    private AppUtil(Context context) {
        appContext = context;
    }

    /**
     * Every call builds a new instance around the given context, so nothing is cached between
     * calls.
     */
    public static synchronized AppUtil getInstance(Context appContext) {
        return new AppUtil(appContext);
    }

    /**
     * 获得版本Code
     */
    public final String getVersionCode() {
        String versionCode = "";

        try {
            // Any failure, such as the package not being found, leaves the empty string in place.
            versionCode = "" + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;

        } catch (Exception ex) {

        }
        return versionCode;
    }

    /**
     * 获得版本Name
     */
    public final String getVersionName() {
        String versionName = "";

        try {
            versionName = "" + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;

        } catch (Exception ex) {

        }
        return versionName;
    }

    /**
     * 获得渠道号
     */
    public final String getChannelId() {
        String channelId = "";
        try {
            ApplicationInfo appInfo = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Needs manifest meta-data with the key "Channel ID". If there is no meta-data bundle
            // or no such key, the NullPointerException is caught and the empty string is returned.
            channelId = appInfo.metaData.get("Channel ID").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;
    }

    /**
     * 判断当前app进程是否位于最上层
     */
    public final boolean isTopAppForeground() {
        String packageName = appContext.getPackageName();
        String topPackageName = getTopPackageName(appContext);
        // Returns false whenever the top package is unknown, for example when GET_TASKS is not
        // granted.
        if (packageName != null && topPackageName != null && topPackageName.equals(packageName))
            return true;
        return false;
    }

    /**
     * 获取最顶层Package名称
     */
    private static String getTopPackageName(Context context) {
        String topPackageName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks is only tried when this package holds GET_TASKS; otherwise null is
        // returned.
        if (context.getPackageManager().checkPermission(Manifest.permission.GET_TASKS, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            try {
                List<ActivityManager.RunningTaskInfo> forGroundActivities = activityManager.getRunningTasks(1);
                if (forGroundActivities != null && forGroundActivities.size() > 0) {
                    ActivityManager.RunningTaskInfo currentTaskInfo = forGroundActivities.get(0);
                    topPackageName = currentTaskInfo.topActivity.getPackageName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return topPackageName;
    }
}
