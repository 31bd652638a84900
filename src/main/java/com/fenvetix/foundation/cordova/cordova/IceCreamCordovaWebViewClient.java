package com.fenvetix.foundation.cordova.cordova;

/**
 * The page client used from Android 3.0 on.
 */
public class IceCreamCordovaWebViewClient extends CordovaWebViewClient {

    public IceCreamCordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        // Behaves exactly as CordovaWebViewClient.
        super(cordova, view);
    }
}
