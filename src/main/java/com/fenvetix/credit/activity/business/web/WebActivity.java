/*
 * Hosts a Cordova web page that needs no login, taking its business type from the intent's
 * BUSINESS_TITLE_KEY extra.
 */
package com.fenvetix.credit.activity.business.web;

import android.content.Intent;
import android.os.Bundle;

import com.fenvetix.platform.activity.BaseCordovaWebActivity;

public class WebActivity extends BaseCordovaWebActivity {
    @Override
    protected final boolean requiresLogin() {
        return false;
    }

    @Override
    protected final String getBusinessType(Intent intent) {
        // Yields null when the extra is absent.
        return intent.getStringExtra("BUSINESS_TITLE_KEY");
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
    }
}
