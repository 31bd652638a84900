package com.galsanex.treefinancetools.widget;

import android.app.Activity;
import android.webkit.WebChromeClient;

import com.galsanex.treefinancetools.webview.PluginManager;

/**
 * Chrome client of a plugins' web view; screens extend it to follow the loading progress.
 */
public class PDLWebChromeClient extends WebChromeClient {
    protected final Activity activity;
    protected final PluginManager delegate;

    /**
     * This class overrides nothing, so used as it is, it acts as a plain WebChromeClient.
     */
    public PDLWebChromeClient(Activity activity, PluginManager delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }
}
