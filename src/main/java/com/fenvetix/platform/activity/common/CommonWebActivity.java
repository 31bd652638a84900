package com.fenvetix.platform.activity.common;

import android.content.Intent;
import android.os.Bundle;

import com.fenvetix.platform.activity.BaseCordovaWebActivity;

/**
 * 通用webview
 * <p>
 * 参数 BUSINESS_TITLE_KEY: 标题
 * </p>
 */
public class CommonWebActivity extends BaseCordovaWebActivity {

	// Agreements are read before signing up, so no login is asked for.
	@Override
	protected boolean requiresLogin() {
		return false;
	}
	
	/**
	 * The title bar is always hidden, and the override is final, so subclasses cannot turn it back
	 * on.
	 */
	@Override
	protected final boolean isShowTitleBar() {
		return false;
	}
	
	@Override
	protected final void setupWebView(Bundle savedInstanceState) {
		super.setupWebView(savedInstanceState);
	}

	/**
	 * The business type is the "BUSINESS_TITLE_KEY" extra, which is null when the launching intent
	 * lacks it.
	 */
	@Override
	protected final String getBusinessType(Intent intent) {
		return intent.getStringExtra("BUSINESS_TITLE_KEY");
	}
}
