package com.fenvetix.foundation.cordova.cordova;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvetix.foundation.util.LogUtil;

/**
 * Page client of a {@link CordovaWebView}: phone, mail and SMS links go to the system apps,
 * every other link is left to the web view (or to the screen's own client). Once a page has
 * loaded, the screen is told to take its loading mask away ("hideMask").
 */
public class CordovaWebViewClient extends WebViewClient {
    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only these schemes are taken over; returning false lets the web view load every other
        // link.
        if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:")) {
            try {
                cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // With no app for the link, the error is logged and the link is still consumed, so
                // the page does not go to it.
                LogUtil.logThrowable(e);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Sent after every finished load, with the URL; the screen's onMessage receives it.
        appView.postMessage("hideMask", url);
    }
}
