package com.fenvetix.credit.activity.common;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvetix.credit.R;
import com.fenvetix.platform.activity.BaseActivity;

/**
 * Shows the web page of a "WebView" business: the URL is the business action
 * (BUSINESS_TYPE_KEY), the title the business title. The page calls the app through
 * {@link JsHandler}, named "klzx" in the page.
 */
public class CommonWebViewActivity extends BaseActivity {
	WebView webView;

	@Override
	protected boolean requiresLogin() {
		return false;
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_webview);
		navigationBar.setTitle(getIntent().getStringExtra("BUSINESS_TITLE_KEY"));
		webView = (WebView) findViewById(R.id.id_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Below 4.2 every public method of a JavaScript interface is open to the page.
		if (Build.VERSION.SDK_INT >= 17) {
			webView.addJavascriptInterface(new JsHandler(this), JsHandler.TAG);
		}
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("BUSINESS_TYPE_KEY"));
	}
}
