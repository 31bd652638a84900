package com.fenvetix.platform.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaWebView;
import com.fenvetix.foundation.cordova.cordova.CordovaWebViewClient;
import com.fenvetix.foundation.util.LogUtil;

class ThirdPartyWebActivity$ThirdCordovaWebViewClient extends CordovaWebViewClient {

	final ThirdPartyWebActivity activity;

	public ThirdPartyWebActivity$ThirdCordovaWebViewClient(ThirdPartyWebActivity thirdpartywebactivity, CordovaInterface cordova, CordovaWebView view) {
		super(cordova, view);

		activity = thirdpartywebactivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.log();
		if (!super.shouldOverrideUrlLoading(view, url)) {
			if (url.startsWith("koala://pay")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			} else {
				((CordovaWebView) view).loadUrlIntoView(url, false);
			}
		}
		return true;
	}
}
