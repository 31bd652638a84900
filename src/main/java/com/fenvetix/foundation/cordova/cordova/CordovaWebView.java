package com.fenvetix.foundation.cordova.cordova;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * A WebView whose page reaches the plugins listed in res/xml/config.xml. The page calls
 * _cordovaNative.exec(service, action, callbackId, args); the answer comes back as
 * cordova.callbackFromNative(callbackId, success, value).
 * With the filter on (pages from outside), only the plugins named in res/xml/special.xml answer,
 * unless the page's URL starts with one of the "urls" of the filter config.
 */
public class CordovaWebView extends WebView {
    final CordovaInterface cordova;
    final PluginManager pluginManager;
    boolean needFilter;
    JSONObject filterConfig;

    public CordovaWebView(Context context) {
        super(context);
        // The context must implement CordovaInterface, or this throws ClassCastException.
        cordova = (CordovaInterface) context;
        pluginManager = new PluginManager(this);
        getSettings().setJavaScriptEnabled(true);
        // Below 4.2 every public method of a JavaScript interface is open to the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below 4.2 the bridge is never added, so pages there reach no plugin.
            addJavascriptInterface(pluginManager, "_cordovaNative");
        }
    }

    public void setNeedFilter(boolean needFilter) {
        this.needFilter = needFilter;
    }

    public void setFilterConfig(JSONObject filterConfig) {
        this.filterConfig = filterConfig;
    }

    /** Loads a page; with recreatePlugins the new page gets fresh plugin instances. */
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        if (recreatePlugins) {
            // Cleared plugins are made again on their next call, and initialize runs again.
            pluginManager.plugins.clear();
        }
        loadUrl(url);
    }

    public Object postMessage(String id, Object data) {
        // Runs on the caller's thread; the page client calls it from onPageFinished.
        return cordova.onMessage(id, data);
    }

    void sendPluginResult(PluginResult result, String callbackId) {
        // message is already JavaScript text from PluginResult; the id is quoted so its characters
        // cannot break the script.
        final String js = "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                + (result.status == PluginResult.Status.OK) + "," + result.message + ")";
        // Results may be sent from any thread, but the web view may only be touched on the UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript exists from 4.4; earlier systems run the same code through a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    evaluateJavascript(js, null);
                } else {
                    loadUrl("javascript:" + js);
                }
            }
        });
    }
}
