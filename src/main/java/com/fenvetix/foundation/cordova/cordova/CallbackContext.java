/*
 * Holds one callback id and its web view. Every success and error form builds a PluginResult and
 * goes through sendPluginResult, which lets only the first result through.
 */
package com.fenvetix.foundation.cordova.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers one cordova.exec call: the first result sent reaches the page's success or error
 * callback, later ones are dropped.
 */
public class CallbackContext {
    private final String callbackId;
    private final CordovaWebView webView;
    /**
     * Set once under the lock and never cleared, so one context answers at most once.
     */
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        // The check and the set share one lock, so two threads answering at the same time cannot
        // both pass; the send itself runs outside the lock.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        webView.sendPluginResult(pluginResult, callbackId);
    }

    /**
     * Sends OK with the JavaScript value null as its payload.
     */
    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
