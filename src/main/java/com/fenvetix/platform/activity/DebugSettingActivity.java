/*
 * A debug screen that edits the test server and Sencha URLs and their on/off switches stored in
 * PropertiesUtil. The fields are filled only in debug mode. The save button checks both URLs,
 * writes all five settings and closes the screen.
 */
package com.fenvetix.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.PropertiesUtil;
import com.fenvetix.ui.component.LabelSwitch;
import com.fenvetix.ui.component.LabelSwitch.ESwitchStatus;

/**
 * 网络配置地址
 *
 */
public class DebugSettingActivity extends BaseActivity {

	@Override
	protected final boolean requiresLogin() {
		// Returns false so this screen opens without a login.
		return false;
	}

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.debug_setting);
		this.navigationBar.setTitle("DebugSetting");

		// Outside debug mode the container is hidden and the fields keep their layout defaults,
		// but the save listener is still attached.
		int visibility= PropertiesUtil.debugMode ? View.VISIBLE : View.GONE;
		findViewById(R.id.testContainer).setVisibility(visibility);
		
		if (visibility == View.VISIBLE) {
			((EditText) findViewById(R.id.test_ip)).setText(PropertiesUtil.getTestUrl());
			((LabelSwitch) findViewById(R.id.test_switch)).setSwitchStatus(PropertiesUtil
					.isTestEnabled() ? LabelSwitch.ESwitchStatus.ON : LabelSwitch.ESwitchStatus.OFF);
			((EditText) findViewById(R.id.sencha_ip)).setText(PropertiesUtil.getSenchaUrl());
			((LabelSwitch) findViewById(R.id.sencha_switch)).setSwitchStatus(PropertiesUtil
					.isSenchaEnabled() ? LabelSwitch.ESwitchStatus.ON : LabelSwitch.ESwitchStatus.OFF);
			((LabelSwitch) findViewById(R.id.sencha_remote_switch)).setSwitchStatus(PropertiesUtil
					.isSenchaRemoteEnabled() ? LabelSwitch.ESwitchStatus.ON : LabelSwitch.ESwitchStatus.OFF);
		}

		findViewById(R.id.test_save).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.test_save) {
			String testUrl = ((EditText) findViewById(R.id.test_ip)).getText()
					.toString();
			String senchaUrl = ((EditText) findViewById(R.id.sencha_ip))
					.getText().toString();
			// Both URLs must pass URLUtil.isValidUrl before anything is written, so an invalid
			// second URL leaves the first one unsaved as well.
			if (!URLUtil.isValidUrl(testUrl)) {
				ToastUtil.show(this, "url地址不合法");
				return;
			}
			if (!URLUtil.isValidUrl(senchaUrl)) {
				ToastUtil.show(this, "url地址不合法");
				return;
			}
			// Switch states are read from LabelSwitch.switchStatus at save time, and ON means
			// enabled.
			PropertiesUtil.setTestUrl(testUrl);
			PropertiesUtil.setSenchaUrl(senchaUrl);
			PropertiesUtil
					.setTestEnabled(((LabelSwitch) findViewById(R.id.test_switch)).switchStatus == LabelSwitch.ESwitchStatus.ON);
			PropertiesUtil
					.setSenchaEnabled(((LabelSwitch) findViewById(R.id.sencha_switch)).switchStatus == LabelSwitch.ESwitchStatus.ON);
			PropertiesUtil
					.setSenchaRemoteEnabled(((LabelSwitch) findViewById(R.id.sencha_remote_switch)).switchStatus == LabelSwitch.ESwitchStatus.ON);
			this.finish();
		}
	}

}
