/*
 * Turns a plugin's answer into a status plus a JavaScript literal. CordovaWebView pastes that
 * literal straight into cordova.callbackFromNative, so every constructor must produce valid script
 * text.
 */
package com.fenvetix.foundation.cordova.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plugin's answer: a status and a value, kept as the JavaScript text handed to the page.
 */
public class PluginResult {
    public enum Status { OK, ERROR }

    final Status status;
    /**
     * Already script text: strings are quoted, objects and arrays are their JSON text, numbers and
     * booleans appear as written, and null is the word null.
     */
    final String message;

    public PluginResult(Status status) {
        this(status, (JSONObject) null);
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        // JSONObject.quote escapes the text and wraps it in double quotes, so a"b becomes "a\"b";
        // a null string becomes the literal null.
        this.message = message == null ? "null" : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        // String.valueOf turns a null object into "null", which the status-only constructor relies
        // on.
        this.message = String.valueOf(message);
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status;
        this.message = String.valueOf(message);
    }

    public PluginResult(Status status, long number) {
        this.status = status;
        this.message = String.valueOf(number);
    }

    public PluginResult(Status status, float number) {
        this.status = status;
        this.message = String.valueOf(number);
    }

    public PluginResult(Status status, boolean value) {
        this.status = status;
        this.message = String.valueOf(value);
    }
}
