package com.galsanex.treefinancetools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The plugins' web view. Parameters a page sets (setJSParams) are kept and handed to this page and
 * every page loaded after it, as window.jsParams.
 */
public class PDLWebView extends WebView {
    private JSONObject jsParams;

    public PDLWebView(Context context) {
        super(context);
    }

    public PDLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJSParams(JSONObject params) {
        // The parameters are kept before injecting, so pages loaded later get the same values.
        jsParams = params;
        injectJSParams();
    }

    /**
     * Package-private, so PDLWebViewClient can call it when a page finishes.
     */
    void injectJSParams() {
        if (jsParams != null) {
            // JSON text is also a JavaScript object literal: {"a":1} sets window.jsParams={"a":1}.
            loadUrl("javascript:window.jsParams=" + jsParams + ";");
        }
    }
}
