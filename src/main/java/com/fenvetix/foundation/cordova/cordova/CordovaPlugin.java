package com.fenvetix.foundation.cordova.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the native services the page reaches through cordova.exec(service, action, args).
 * A plugin overrides one of the execute forms and returns false for actions it does not know.
 */
public class CordovaPlugin {
    public CordovaInterface cordova;
    public CordovaWebView webView;

    /**
     * PluginManager calls this once, before the plugin's first execute.
     */
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // A plugin may override either form; this one wraps the args and calls the other.
        return execute(action, new CordovaArgs(args), callbackContext);
    }

    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) {
        // Returning false makes the manager answer the page with "Invalid action".
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
