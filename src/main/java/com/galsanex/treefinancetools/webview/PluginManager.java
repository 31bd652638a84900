package com.galsanex.treefinancetools.webview;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugins of one web view, by service name: hands each page call to its plugin and asks the
 * plugins before a link is loaded.
 */
public class PluginManager {
    private final PDLInterface pdlInterface;
    private final WebView webView;
    /**
     * Linked, so the plugins are asked about links in the order they were added.
     */
    private final Map<String, PDLPlugin> plugins = new LinkedHashMap<String, PDLPlugin>();

    public PluginManager(PDLInterface pdlInterface, WebView webView) {
        this.pdlInterface = pdlInterface;
        this.webView = webView;
    }

    public void addPlugin(String service, PDLPlugin plugin) {
        plugin.pdlInterface = pdlInterface;
        plugin.webView = webView;
        // A second plugin under the same name replaces the first.
        plugins.put(service, plugin);
    }

    /** Runs service.action with the page's arguments (a JSON object); the answer goes to callbackId. */
    public void exec(String service, String action, String callbackId, String data) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        PDLPlugin plugin = plugins.get(service);
        if (plugin == null) {
            callbackContext.error("no service " + service);
            return;
        }
        try {
            // data that is no JSON object text, such as [] or an empty string, throws here; the
            // page gets the parser's message.
            if (!plugin.execute(action, new JSONObject(data), callbackContext)) {
                // A plugin that returns false has not answered, so the page gets this error
                // instead.
                callbackContext.error("no action " + service + "." + action);
            }
        } catch (JSONException e) {
            // This also catches a JSONException thrown by the plugin's execute, not only by the
            // parsing.
            callbackContext.error(e.getMessage());
        }
    }

    /** true when a plugin took the link over */
    public boolean shouldOpenExternalUrl(String url) {
        for (PDLPlugin plugin : plugins.values()) {
            // The first plugin that claims the link wins and later ones are not asked; null counts
            // as no.
            if (Boolean.TRUE.equals(plugin.shouldOpenExternalUrl(url))) {
                return true;
            }
        }
        return false;
    }
}
