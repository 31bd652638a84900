/*
 * Forwards commonNotify calls from JavaScript as platform broadcasts through PlatFormBroadcaster.
 * A welcome id is sent one second late on the main thread; for any other id, the second argument
 * is sent at once.
 */
package com.fenvetix.platform.cordovaplugin;

import android.os.Handler;
import android.os.Looper;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.PlatFormBroadcaster;

import org.json.JSONArray;

public class NotificationCenter extends CordovaPlugin {

    /**
     * Bound to the main looper, so the delayed welcome broadcast runs on the UI thread whichever
     * thread calls execute.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if ("commonNotify".equals(action)) {
            final String id = args.optString(0);
            if ("welcome".equals(id)) {
                // 延迟1秒后再发送广播
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlatFormBroadcaster.sendBroadcast(cordova.getActivity(), "commonNotify", id);
                    }
                },1000);
            }else{
                PlatFormBroadcaster.sendBroadcast(cordova.getActivity(), "commonNotify",args.opt(1));
            }
        }
        return false;
    }
}
