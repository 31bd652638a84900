package com.fenvetix.platform.activity.common;

import android.webkit.WebView;

import com.fenvetix.foundation.cordova.cordova.CordovaChromeClient;
import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaWebView;
import com.fenvetix.foundation.util.StringUtil;

class ThirdPartyWebActivity$ThirdCordovaChromeClient extends CordovaChromeClient {

	final ThirdPartyWebActivity activity;
	
	public ThirdPartyWebActivity$ThirdCordovaChromeClient(ThirdPartyWebActivity thirdpartywebactivity, CordovaInterface cordova, CordovaWebView webView) {
		super(cordova, webView);
		
		activity=thirdpartywebactivity;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (activity.getIntent() != null && activity.getIntent().hasExtra("title")) {
			title = activity.getIntent().getStringExtra("title");
		} else if(activity.getIntent() != null && StringUtil.isNotBlank(activity.getIntent().getStringExtra("BUSINESS_TITLE_KEY"))){
			title =activity.getIntent().getStringExtra("BUSINESS_TITLE_KEY");
		}
		activity.titleBar.setTitle(title);
	};
}
