package com.fenvetix.credit.activity.common;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvetix.credit.R;
import com.fenvetix.platform.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Shows the web page of a "WebView" business: the URL is the "url" of the caller's data (a "Web"
 * launch), else the business action (BUSINESS_TYPE_KEY); the title is the business title. The page
 * calls the app through {@link JsHandler}, named "klzx" in the page.
 */
public class CommonWebViewActivity extends BaseActivity {
	WebView webView;

	@Override
	protected boolean requiresLogin() {
		// The page opens without a signed-in session.
		return false;
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_webview);
		navigationBar.setTitle(getIntent().getStringExtra("BUSINESS_TITLE_KEY"));
		webView = (WebView) findViewById(R.id.id_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Below 4.2 every public method of a JavaScript interface is open to the page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new JsHandler(this), JsHandler.TAG);
		}
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("BUSINESS_TYPE_KEY");
		Bundle bundle = getIntent().getBundleExtra("BUSINESS_BUNDLE_KEY");
		try {
			// A missing bundle, missing data or non-JSON text throws and keeps the business
			// action. Data without "url" also keeps it, through optString's fallback.
			url = new JSONObject(bundle.getString("data")).optString("url", url);
		} catch (Exception e) {
			// no data of the caller: the business action is the address
		}
		webView.loadUrl(url);
	}
}
