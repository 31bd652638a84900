/*
 * Screen that opens without login; it inflates its main layout and sets a fixed title on the
 * inherited navigation bar.
 */
package com.fenvetix.credit.activity.creditProduct;

import android.os.Bundle;

import com.fenvetix.credit.R;
import com.fenvetix.platform.activity.BaseActivity;

public class CreditProductActivity extends BaseActivity {
    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_product_main);
        this.navigationBar.setTitle("信用借");
    }
}
