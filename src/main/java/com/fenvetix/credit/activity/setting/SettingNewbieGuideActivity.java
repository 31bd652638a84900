/*
 * Static beginner-guide screen, open without login, that sets its layout and navigation bar title
 * and has no other behaviour.
 */
package com.fenvetix.credit.activity.setting;

import android.os.Bundle;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;

public class SettingNewbieGuideActivity extends AppBaseActivity {


    @Override
    protected final boolean requiresLogin() {
        return false;
    }


    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_newbie_guide);
        navigationBar.setTitle(R.string.setting_newbie_guide);
    }
}
