/*
 * Stand-in for the FRMS device-fingerprint SDK (closed, with a native part), which can't be had
 * here: it reports what Android itself tells about the device.
 */
package cn.com.dorrario.android.fingerprint;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class FRMS {
    private static FRMS instance;
    private boolean debug;

    public static synchronized FRMS getInstance() {
        if (instance == null) {
            instance = new FRMS();
        }
        return instance;
    }

    public void isDebug(boolean debug) {
        this.debug = debug;
    }

    public Map getInternalMap(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Map<String, String> map = new HashMap<String, String>();
        map.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("brand", Build.BRAND);
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("model", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        return map;
    }
}
