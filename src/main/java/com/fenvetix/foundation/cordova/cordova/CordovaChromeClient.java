package com.fenvetix.foundation.cordova.cordova;

import android.webkit.WebChromeClient;

/**
 * Chrome client of a {@link CordovaWebView}; screens extend it to follow the page title.
 */
public class CordovaChromeClient extends WebChromeClient {
    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    /**
     * Kept for subclasses that need the screen or the view.
     */
    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }
}
