/*
 * Startup screen that clears the application's locked flag and checks the app signature. On
 * success it resets AppInit's finished flag and result, then posts an InitRunnable to its handler;
 * on failure it shows an alert that carries an UninstallCommand.
 */
package com.fenvetix.credit.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.credit.R;
import com.fenvetix.credit.bll.common.AppInit;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogController;

import java.text.SimpleDateFormat;

public class SplashActivity extends FragmentActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		SimpleDateFormat formatter = new SimpleDateFormat("mm : ss");
		// The formatted text is discarded, so this line has no effect on the rest of onCreate.
		formatter.format(System.currentTimeMillis());
		LogUtil.logMessage("StartInit begin: =================");

		ApplicationEx.getInstance().locked = false;

		final AppInit appInit = AppInit.create(this);
		if (appInit.verifySignature()) {
			appInit.finished = false;
			appInit.result = null;
			appInit.handler.post(new AppInit.InitRunnable(appInit));
		} else {
			DialogController dC = DialogController.getInstance();

			dC.showAlert(appInit.activity, "警告!", "检测到您正在使用非星河官方渠道版本,为了交易安全,请卸载并从正规渠道下载安装最新版本!", new AppInit.UninstallCommand(appInit));
		}

	}

	/**
	 * Left empty, so Back does nothing while this screen is showing.
	 */
	@Override
	public void onBackPressed() {
	}
};
