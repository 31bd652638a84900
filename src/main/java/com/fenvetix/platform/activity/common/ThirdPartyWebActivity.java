/*
 * Web page screen that loads either a URL or an HTML string taken from its launch Intent, and
 * loads again from each Intent that arrives later. After the base setup it replaces the WebView
 * and chrome clients with the nested subclasses below. The chrome client picks the title bar text
 * from Intent extras before the page title. The web view clients keep every link in this view,
 * except payment-scheme links, which go out to other apps.
 */
package com.fenvetix.platform.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenvetix.foundation.cordova.cordova.CordovaChromeClient;
import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaWebView;
import com.fenvetix.foundation.cordova.cordova.CordovaWebViewClient;
import com.fenvetix.foundation.cordova.cordova.IceCreamCordovaWebViewClient;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;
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
		
		// Below API 11 the plain Cordova client is used; from API 11 on, the IceCream variant is
		// used. Both apply the same link rules.
		if (Build.VERSION.SDK_INT < 11) {
			webView.setWebViewClient(new ThirdCordovaWebViewClient(this, this, webView));
		} else {
			webView.setWebViewClient(new ThirdIceCreamCordovaWebViewClient(this, this, webView));
		}
		
		webView.setWebChromeClient(new ThirdCordovaChromeClient(this, this, webView));
		
		// This runs after the clients are installed, so the first page load already goes through
		// the overriding clients.
		loadBundleData(getIntent());
	}

	public ThirdPartyWebActivity() {
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// A reused instance reloads from the new Intent, so the page switches without creating
		// another activity.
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

	static class ThirdCordovaChromeClient extends CordovaChromeClient {

		final ThirdPartyWebActivity activity;
	
		public ThirdCordovaChromeClient(ThirdPartyWebActivity thirdpartywebactivity, CordovaInterface cordova, CordovaWebView webView) {
			super(cordova, webView);
		
			activity=thirdpartywebactivity;
		}
	
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Priority: a "title" extra, even an empty one; then a non-blank BUSINESS_TITLE_KEY;
			// otherwise the page's own title.
			if (activity.getIntent() != null && activity.getIntent().hasExtra("title")) {
				title = activity.getIntent().getStringExtra("title");
			} else if(activity.getIntent() != null && StringUtil.isNotBlank(activity.getIntent().getStringExtra("BUSINESS_TITLE_KEY"))){
				title =activity.getIntent().getStringExtra("BUSINESS_TITLE_KEY");
			}
			activity.navigationBar.setTitle(title);
		};
	}

	static class ThirdCordovaWebViewClient extends CordovaWebViewClient {

		final ThirdPartyWebActivity activity;

		public ThirdCordovaWebViewClient(ThirdPartyWebActivity thirdpartywebactivity, CordovaInterface cordova, CordovaWebView view) {
			super(cordova, view);

			activity = thirdpartywebactivity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.log();
			// Only links the Cordova base class leaves unhandled reach this branch.
			if (!super.shouldOverrideUrlLoading(view, url)) {
				// URLs with this payment prefix are sent out as an ACTION_VIEW Intent for another
				// app to handle. Everything else loads in this same Cordova view.
				if (url.startsWith("koala://pay")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				} else {
					((CordovaWebView) view).loadUrlIntoView(url, false);
				}
			}
			// Always true, so the WebView never navigates by itself; every link goes through the
			// logic above.
			return true;
		}
	}

	static class ThirdIceCreamCordovaWebViewClient extends IceCreamCordovaWebViewClient {

		final ThirdPartyWebActivity activity;
	
		public ThirdIceCreamCordovaWebViewClient(ThirdPartyWebActivity thirdpartywebactivity, CordovaInterface cordova,CordovaWebView view) {
			super(cordova, view);
		
			activity=thirdpartywebactivity;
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
}
