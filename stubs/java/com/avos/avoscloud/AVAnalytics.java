// Stand-in for LeanCloud's analytics SDK, which no registry here serves: it keeps the events the app
// reports in memory instead of posting them to LeanCloud's servers.
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AVAnalytics {
    public static final List<String> events = new ArrayList<String>();

    public static void trackAppOpened(Intent intent) {
        events.add("appOpened");
    }

    public static void onResume(Context context) {
        events.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        events.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        events.add(eventId + params);
    }
}
