/*
 * Opens a URL passed from JavaScript in whichever system app handles ACTION_VIEW for it, and
 * passes every other action to the base plugin.
 */
package com.fenvetix.platform.cordovaplugin;

import android.content.Intent;
import android.net.Uri;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class OpenSystemAppPlugin extends CordovaPlugin {

    private final String actionName = "openBrowser";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean result = false;

        // Matched case-insensitively, so openbrowser and OPENBROWSER also reach this branch.
        if(action.equalsIgnoreCase(actionName)){
            if(args != null && args.length() > 0){
                Uri url = Uri.parse(args.optString(0));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(url);
                // setFlags replaces any flags the intent already had; success is sent as soon as
                // startActivity returns, without waiting for the opened app.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                cordova.getActivity().startActivity(intent);
                callbackContext.success();
                result = true;
            } else {
                callbackContext.error("参数有误");
            }
        } else {
            result = super.execute(action, args, callbackContext);
        }
        return result;
    }
}
