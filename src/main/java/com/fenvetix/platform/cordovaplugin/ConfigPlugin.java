/*
 * Lets the web app read a named configuration file as JSON through ConfigFileManager.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaArgs;
import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.cordova.cordova.CordovaWebView;
import com.fenvetix.platform.FileUpgrade.ConfigFileManager;

import org.json.JSONObject;

/**
 * WebApp配置信息读取插件类
 */
public class ConfigPlugin extends CordovaPlugin {

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, CordovaArgs args,
                           CallbackContext callbackContext) {
        if (action.equals("read")) {
            if (!args.isNull(0)) {
                String filename = args.optString(0);
                JSONObject failResult = new JSONObject();
                JSONObject jsonObject = ConfigFileManager.getInstance().loadConfig(filename);
                // When loading yields null, an empty object is sent, so the web side gets a
                // success callback either way.
                if (jsonObject == null) {
                    jsonObject = failResult;
                }
                callbackContext.success(jsonObject);
                return true;
            }
            // A null or missing filename returns false and sends no callback.
            return false;
        }
        return super.execute(action, args, callbackContext);
    }
}
