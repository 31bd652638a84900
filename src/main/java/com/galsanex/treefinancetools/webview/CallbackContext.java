/*
 * Sends one call's answer back into a page. It builds a PDL.callbackFromNative script from the
 * quoted callback id, a true or false flag and a value that is already JavaScript source, then
 * runs it on the web view's thread. success sends null or a JSON object; error sends a quoted
 * string or a code and message object.
 */
package com.galsanex.treefinancetools.webview;

import android.os.Build;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers one PDL.exec call: the page's success or failure function gets the value, through
 * PDL.callbackFromNative(callbackID, ok, value).
 */
public class CallbackContext {
    private final String callbackId;
    private final WebView webView;

    public CallbackContext(String callbackId, WebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success() {
        send(true, "null");
    }

    public void success(JSONObject message) {
        // String.valueOf turns a null message into the text null, which is still a valid script
        // value.
        send(true, String.valueOf(message));
    }

    public void error(String message) {
        // quote escapes the message into a JavaScript string literal, so quotes or newlines in it
        // cannot break the script.
        send(false, message == null ? "null" : JSONObject.quote(message));
    }

    /** The failure value is {"code": code, "msg": message}. */
    public void error(int code, String message) {
        try {
            send(false, new JSONObject().put("code", code).put("msg", message).toString());
        } catch (JSONException e) {
            // Falls back to sending the plain message when the object cannot be built.
            error(message);
        }
    }

    private void send(boolean ok, String value) {
        final String js = "PDL.callbackFromNative(" + JSONObject.quote(callbackId) + "," + ok + "," + value + ")";
        // post runs the script later on the view's own thread, whatever thread the answer comes
        // from.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript exists from KitKat on; older releases run the script as a
                // javascript: URL instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(js, null);
                } else {
                    webView.loadUrl("javascript:" + js);
                }
            }
        });
    }
}
