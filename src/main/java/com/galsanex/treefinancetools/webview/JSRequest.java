/*
 * Routes WebView JavaScript calls named "service.action" with a JSON payload to the PluginManager
 * on the UI thread.
 */
package com.galsanex.treefinancetools.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.galsanex.treefinancetools.LogUtil;
import com.galsanex.treefinancetools.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSRequest {
    Activity mContxt;
    PluginManager pluginManager;
    public JSRequest(Activity context, PluginManager plugins) {
        mContxt = context;
        pluginManager = plugins;
    }
    @JavascriptInterface
    public void processJSAPIRequest(final String name,final String data) {
        LogUtil.e("js request-->name:" + name + ",data:" + data);
        if (!StringUtils.isNotTrimBlank(name) || !StringUtils.isNotTrimBlank(data)) {
            return;
        }
        int dotIndex = name.indexOf(".");
        // Rejects names with no dot or a leading dot; "pdf.open" splits into service "pdf" and
        // action "open".
        if (dotIndex <= 0) {
            return;
        }
        final String service = name.substring(0, dotIndex);
        final String action = name.substring(dotIndex + 1);
        try {
            // Parsing checks the payload and supplies callbackID, which is empty if absent;
            // invalid JSON is printed and the request is dropped.
            final JSONObject jsonObject = new JSONObject(data);
            // JavascriptInterface methods run on a WebView background thread, so the plugin call
            // is posted to the UI thread.
            mContxt.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pluginManager.exec(service, action, jsonObject.optString("callbackID"), data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
