package com.fenvetix.platform.activity.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.fenvetix.platform.activity.BaseCordovaWebActivity;

public class ThirdPartyWebActivity extends BaseCordovaWebActivity {

	@Override
	protected final boolean isNeedFilter() {
		return true;
	}

	@Override
	protected final String getBusinessType(Intent intent) {
		return intent.getStringExtra("BUSINESS_TITLE_KEY");
	}

	@Override
	protected final void setupWebView(Bundle savedInstanceState) {
		super.setupWebView(savedInstanceState);
		
		if (Build.VERSION.SDK_INT < 11) {
			webView.setWebViewClient(new ThirdPartyWebActivity$ThirdCordovaWebViewClient(this, this, webView));
		} else {
			webView.setWebViewClient(new ThirdPartyWebActivity$ThirdIceCreamCordovaWebViewClient(this, this, webView));
		}
		
		webView.setWebChromeClient(new ThirdPartyWebActivity$ThirdCordovaChromeClient(this, this, webView));
		
		loadBundleData(getIntent());
	}

	public ThirdPartyWebActivity() {
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		loadBundleData(intent);
	}

	private void loadBundleData(Intent intent) {
		if (intent != null && intent.hasExtra("url")) {
			loadUrl(intent.getStringExtra("url"));
		} else if (intent != null && intent.hasExtra("content")) {
			String html = intent.getStringExtra("content");
			String base_url = intent.hasExtra("base_url") ? intent.getStringExtra("base_url") : "http://";
			loadContent(base_url, html);
		}
	}
	
}
