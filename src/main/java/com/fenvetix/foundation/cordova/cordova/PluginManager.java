/*
 * Reads config.xml once, when the object is built, into a map from service to class. It takes each
 * exec call from the page on the bridge thread and moves it to the UI thread. There it applies the
 * filter, creates or reuses the service's plugin and runs the action, sending any failure back
 * through a CallbackContext. CordovaWebView.loadUrlIntoView clears the plugins map when a page
 * asks for fresh instances; until then, all calls of a page share the same plugin objects.
 */
package com.fenvetix.foundation.cordova.cordova;

import android.content.res.XmlResourceParser;
import android.webkit.JavascriptInterface;

import com.fenvetix.foundation.R;
import com.fenvetix.foundation.security.SecurityParser;
import com.fenvetix.foundation.util.LogUtil;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each cordova.exec call of the page to the plugin that res/xml/config.xml names for the
 * service (&lt;feature name="service"&gt;&lt;param name="android-package" value="class"/&gt;).
 * Plugins are made on first use, one per service and page.
 */
public class PluginManager {
    private final CordovaWebView webView;
    /**
     * Maps each service name to a plugin class name; only the constructor fills it.
     */
    private final Map<String, String> classes = new HashMap<String, String>();
    /**
     * Package-visible so the web view can clear it; holds at most one plugin per service.
     */
    final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    PluginManager(CordovaWebView webView) {
        this.webView = webView;
        XmlResourceParser parser = webView.getResources().getXml(R.xml.config);
        try {
            // Holds the last feature name, so the param tags after it are filed under that
            // service; a param before any feature is filed under null.
            String service = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("feature")) {
                    service = parser.getAttributeValue(null, "name");
                } else if (parser.getName().equals("param")
                        && "android-package".equals(parser.getAttributeValue(null, "name"))) {
                    classes.put(service, parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            // A malformed resource stops parsing but keeps every entry read before the error.
            LogUtil.logThrowable(e);
        } finally {
            parser.close();
        }
    }

    /** Called by the page's script on the bridge thread; the plugin runs on the UI thread. */
    @JavascriptInterface
    public void exec(final String service, final String action, final String callbackId, final String args) {
        // Every execution goes through this post, so the plugins map is only touched from one
        // thread and needs no lock.
        webView.post(new Runnable() {
            @Override
            public void run() {
                execute(service, action, callbackId, args);
            }
        });
    }

    private void execute(String service, String action, String callbackId, String args) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        String className = classes.get(service);
        // An unknown service and one refused by the filter both get this error before any plugin
        // is created.
        if (className == null || !isAllowed(className)) {
            callbackContext.error("Class not found or not allowed: " + service);
            return;
        }
        try {
            CordovaPlugin plugin = plugins.get(service);
            if (plugin == null) {
                // The class needs a public constructor with no arguments; if creation fails, the
                // catch below sends the error to the page.
                plugin = (CordovaPlugin) Class.forName(className).newInstance();
                plugin.initialize(webView.cordova, webView);
                plugins.put(service, plugin);
            }
            // A null args string counts as an empty array. Malformed args throw JSONException,
            // which the catch below turns into an error for the page.
            if (!plugin.execute(action, new JSONArray(args == null ? "[]" : args), callbackContext)) {
                callbackContext.error("Invalid action: " + action);
            }
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            // String.valueOf turns a null message into the text "null". The context answers only
            // once, so this error is dropped if the plugin already sent a result before it threw.
            callbackContext.error(String.valueOf(e.getMessage()));
        }
    }

    private boolean isAllowed(String className) {
        // Without the filter, every configured class is allowed; with it, classes in
        // SecurityParser's list still pass.
        if (!webView.needFilter || SecurityParser.getInstance().items.contains(className)) {
            return true;
        }
        JSONArray urls = webView.filterConfig == null ? null : webView.filterConfig.optJSONArray("urls");
        String url = webView.getUrl();
        // Compares the page's current URL with each listed prefix. A missing config, missing urls
        // or missing current URL all lead to refusal.
        for (int i = 0; urls != null && url != null && i < urls.length(); i++) {
            String prefix = urls.optString(i);
            // Empty prefixes are skipped, since every URL would match them.
            if (prefix.length() > 0 && url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
