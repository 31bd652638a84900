/*
 * Base screen for pages rendered in a CordovaWebView. initContent inflates the layout and finds
 * the loading mask, whose parent FrameLayout becomes the container for the web view. initWebView
 * depends on that container, so it can only run after initContent; it inserts the web view beneath
 * the mask and wires the web view and chrome clients. The activity also serves as the
 * CordovaInterface for plugins, routing the pending activity result back to the plugin that asked
 * for it.
 */
package com.fenvetix.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvetix.foundation.cordova.cordova.CordovaChromeClient;
import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.cordova.cordova.CordovaWebView;
import com.fenvetix.foundation.cordova.cordova.CordovaWebViewClient;
import com.fenvetix.foundation.cordova.cordova.IceCreamCordovaWebViewClient;
import com.fenvetix.platform.R;
import com.fenvetix.ui.common.GifMovieView;

import org.json.JSONObject;

/**
 * Screen hosting a {@link CordovaWebView} under the navigation bar, with a loading mask over it
 * until the page reports that it has loaded.
 */
public abstract class CordovaActivity extends BaseActivity implements CordovaInterface {
    protected CordovaWebView webView;
    protected FrameLayout contentLayout;
    protected TextView maskHintText;
    private View maskView;
    private GifMovieView loadingView;
    private Bundle savedInstanceState;
    private CordovaPlugin activityResultCallback;

    protected abstract String getModuleName();

    protected abstract String getPageName();

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Kept so setupWebView can receive it later, when initWebView runs outside this callback.
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.plat_activity_cordova);
        maskView = findViewById(R.id.cordovaMaskView);
        loadingView = (GifMovieView) findViewById(R.id.gifMovieView);
        // The web view is added to the mask's parent rather than to a view looked up by id, so the
        // mask and the web view share one FrameLayout.
        contentLayout = (FrameLayout) maskView.getParent();
        // Subclasses hide the navigation bar by overriding isShowTitleBar; it is read once here,
        // so changing its answer later has no effect.
        if (!isShowTitleBar()) {
            navigationBar.setVisibility(View.GONE);
        }
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    /** Makes the web view, hidden until the page posts "hideMask", and sets it up. */
    protected void initWebView() {
        webView = new CordovaWebView(this);
        webView.setVisibility(View.INVISIBLE);
        // Index 0 puts the web view first in the FrameLayout's child order, so it draws underneath
        // the mask and the loading animation.
        contentLayout.addView(webView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setupWebView(savedInstanceState);
    }

    protected void setupWebView(Bundle savedInstanceState) {
        // API levels below 11 get the plain CordovaWebViewClient, and 11 and above get
        // IceCreamCordovaWebViewClient.
        if (Build.VERSION.SDK_INT < 11) {
            webView.setWebViewClient(new CordovaWebViewClient(this, webView));
        } else {
            webView.setWebViewClient(new IceCreamCordovaWebViewClient(this, webView));
        }
        webView.setWebChromeClient(new CordovaChromeClient(this, webView));
    }

    protected View getMaskView() {
        return maskView;
    }

    protected GifMovieView getLoadingView() {
        return loadingView;
    }

    public void loadUrl(String url) {
        webView.loadUrlIntoView(url, true);
    }

    /**
     * Loads an HTML string as UTF-8 text/html, with baseUrl resolving the page's relative links;
     * no history URL is given.
     */
    public void loadContent(String baseUrl, String html) {
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }

    /** Calls the page's function method with the callback id. */
    public void sendCallback(String method, String callbackId) {
        // JSONObject.quote wraps the id in double quotes and escapes it, so it reaches the page as
        // one string literal; method is inserted as is, e.g. sendCallback("done", "7") runs
        // javascript:done("7").
        webView.loadUrl("javascript:" + method + "(" + JSONObject.quote(callbackId) + ")");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // One plugin is remembered at a time, so a second request made before the first result
        // arrives replaces the first plugin as the receiver.
        activityResultCallback = command;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The field is cleared before dispatch so each result reaches the plugin once, and a
        // plugin that starts another activity inside its callback registers itself again.
        CordovaPlugin callback = activityResultCallback;
        if (callback != null) {
            activityResultCallback = null;
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Plugin messages are not handled here; null is returned for every id.
     */
    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }
}
