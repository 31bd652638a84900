/*
 * Forwards web-side analytics events to StatisticManager, tagging each one with the logged-in
 * user's mobile phone, or an empty string when there is no user.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.statistic.StatisticManager;

import org.json.JSONArray;

public class AnalyticsPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Any action other than event returns false and sends no callback.
        boolean ret = false;
        if ("event".equals(action)) {
            // optString yields an empty string for a missing index, so a short argument array
            // still reaches onEvent.
            String appkey = args.optString(0);
            String method = args.optString(1);
            String params = args.optString(2);
            String type = args.optString(3);
            User user = ApplicationEx.getInstance().session.user;
            String userId = user != null ? user.mobilePhone : "";
            StatisticManager.getInstance(cordova.getActivity()).onEvent(appkey, method, params, type, userId);
            callbackContext.success();
            ret = true;
        }
        return ret;
    }
}
