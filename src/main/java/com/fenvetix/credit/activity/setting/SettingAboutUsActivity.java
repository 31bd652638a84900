/*
 * About-us screen, open without login. It shows the app version read through AppUtil and opens the
 * service agreement page through BusinessLauncher's "Protocol" target, passing a JSON page
 * descriptor.
 */
package com.fenvetix.credit.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.foundation.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingAboutUsActivity extends AppBaseActivity {
    private TextView versionNameView;

    @Override
    protected final boolean requiresLogin() {
        return false;
    }


    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_about_us_another);
        navigationBar.setTitle(R.string.setting_about_us);
        versionNameView = (TextView) findViewById(R.id.txt_version_name);
        // The version name is appended directly to the fixed Chinese prefix, with no separator
        // between them.
        versionNameView.setText("星河信用" + AppUtil.getInstance(this).getVersionName());
    }

    /**
     * Takes a View so it can serve as a click handler. It builds the same kind of title and
     * pageName descriptor that the settings screen uses for its guide page.
     */
    public void showProtocal(View view){
        Bundle data = new Bundle();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("pageTitle", "星河信用服务协议");
            jsonData.put("pageName", "agreement_protocol");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The target receives the descriptor as one JSON string under the "data" key, not as
        // separate extras.
        data.putString("data", jsonData.toString());
        BusinessLauncher.launch(this, "Protocol", data);
    }
}
