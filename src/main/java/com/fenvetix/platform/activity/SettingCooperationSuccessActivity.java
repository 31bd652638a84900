/*
 * Shows a confirmation screen after a cooperation request is sent, and closes it on request.
 */
package com.fenvetix.platform.activity;

import android.os.Bundle;
import android.view.View;

import com.fenvetix.platform.R;

public class SettingCooperationSuccessActivity extends BaseActivity {

    @Override
    protected final boolean requiresLogin() {
        return false;
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_cooperation_success);
        this.navigationBar.setTitle(R.string.setting_business_cooperation);
    }

    /**
     * Public with a View parameter, the form used for a layout onClick handler.
     */
    public void finishOperation(View view) {
        finish();
    }
}
