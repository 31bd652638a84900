package com.galsanex.treefinancetools.webview;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the native services a page reaches through PDL.exec(service, action, args). A plugin
 * answers the actions it knows (returning false for others) and may take over links the page opens.
 */
public class PDLPlugin {
    /**
     * Both are set by PluginManager.addPlugin and are null before it.
     */
    public WebView webView;
    public PDLInterface pdlInterface;

    public boolean execute(String action, JSONObject args, CallbackContext callbackContext) throws JSONException {
        // false marks the action as unknown, and the page gets an error; a plugin that answers
        // returns true.
        return false;
    }

    /** true when the plugin handled the link itself and the web view must not load it */
    public Boolean shouldOpenExternalUrl(String url) {
        // A Boolean, so null is allowed; the manager counts only TRUE.
        return false;
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
    }
}
