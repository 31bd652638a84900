/*
 * Screen that opens without login; it inflates its own main layout and sets a fixed title on the
 * inherited navigation bar.
 */
package com.fenvetix.credit.activity.creditcircle;

import android.os.Bundle;

import com.fenvetix.credit.R;
import com.fenvetix.platform.activity.BaseActivity;

public class CreditCircleActivity extends BaseActivity {
    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_circle_main);
        this.navigationBar.setTitle("信用购");
    }
}
