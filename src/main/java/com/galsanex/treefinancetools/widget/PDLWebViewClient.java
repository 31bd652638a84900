package com.galsanex.treefinancetools.widget;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsanex.treefinancetools.webview.PluginManager;

/**
 * Page client of a plugins' web view: a link a plugin takes over (phone, SMS, bridge links...) is not
 * loaded; a finished page gets the parameters set earlier.
 */
public class PDLWebViewClient extends WebViewClient {
    protected final Activity activity;
    protected final PluginManager delegate;

    public PDLWebViewClient(Activity activity, PluginManager delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true stops the web view from loading the link; false lets it load as usual.
        return delegate.shouldOpenExternalUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Each finished page has a new window, so the parameters are set again; a view that is no
        // PDLWebView gets nothing.
        if (view instanceof PDLWebView) {
            ((PDLWebView) view).injectJSParams();
        }
    }
}
