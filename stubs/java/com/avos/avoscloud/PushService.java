// Stand-in for LeanCloud's push service, which no registry here serves: no push server exists, so it
// only records which activity a notification would open.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {
    public static Class<? extends Activity> defaultCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultCallback = cls;
    }
}
