package com.fenvetix.platform.common;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.fenvetix.foundation.upgrade.AppUpgradeService;
import com.fenvetix.foundation.upgrade.AppUpgradeService$UpgradeServiceBinder;
import com.fenvetix.platform.R$color;
import com.fenvetix.platform.R$string;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.ui.common.Dimension;

import java.io.File;

public class AppUpgradeController implements ServiceConnection {
	
	FragmentActivity activity;
	
	AppUpgradeService$UpgradeServiceBinder upgradeBinder;
	
	String downloadUrl = "";
	
	boolean mustUpgrade;
	
	private boolean manualCheck = true;
	
	AppUpgradeController$UpgradeProgressDialog progressDialog;

	// 下载完成，点击安装
	static void showInstallDialog(AppUpgradeController controller, File file) {
		DialogController.getInstance().showDialog(
				controller.activity,
				"",
				controller.activity.getString(R$string.core_download_fenvetix_complete_prompt),
				controller.activity.getString(R$string.core_install), new AppUpgradeController$4(controller, file));
	}

	static void showUpgradeDialog(AppUpgradeController controller, String updateTitle, String updateDesc) {
		TextView messageText = new TextView(controller.activity);
		messageText.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		messageText.setGravity(Gravity.LEFT | Gravity.TOP);
		messageText.setSingleLine(false);
		int displayHeight = Dimension.dpToPx(200f, controller.activity);
		messageText.setMaxHeight(displayHeight);
		messageText.setVerticalScrollBarEnabled(true);
		messageText.setFocusable(true);
		messageText.setFocusableInTouchMode(true);
		messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
		int dp10 = Dimension.dpToPx(10f, controller.activity);
		int dp5 = Dimension.dpToPx(5f, controller.activity);
		messageText.setPadding(dp10, dp5, dp10, dp5);
		messageText.setTextColor(controller.activity.getResources().getColor(R$color.ui_alert_dialog_message_color));
		messageText.setTextSize(15f);
		messageText.setLineSpacing(5f, 1f);
		messageText.setText(updateDesc);

		DialogController.getInstance().showDialog(controller.activity, 0, updateTitle, messageText,
				controller.mustUpgrade ? controller.activity.getString(R$string.com_quit)
						: controller.activity.getString(R$string.com_cancel),
				controller.activity.getString(R$string.plat_upgrade), "",
				new AppUpgradeController$3(controller), false);
	}

	// 是否需要进入应用前必须进行强制升级
	static boolean setMustUpgrade(AppUpgradeController controller) {
		controller.mustUpgrade = true;
		return true;
	}

	static void showDownloadFailedDialog(AppUpgradeController controller) {
		DialogController.getInstance().showDialog(
				controller.activity,
				controller.activity.getString(R$string.core_upgrade_fenvetix),
				controller.activity.getString(R$string.core_download_fenvetix_fail),
				"",
				"",
				controller.activity.getString(R$string.plat_reDownload),
				new AppUpgradeController$5(controller));
	}

	// 停止下载任务
	static void stopDownload(AppUpgradeController controller) {
		if (controller.upgradeBinder != null) {
			AppUpgradeService.stopDownload(controller.upgradeBinder.service);
		}
	}

	// 开启下载任务
	static void startDownload(AppUpgradeController controller) {
		new StringBuilder("startDownload==============mClientUrl    ：").append(controller.downloadUrl);
		Intent startupIntent = new Intent(controller.activity, AppUpgradeService.class);
		startupIntent.putExtra("url", controller.downloadUrl);
		if (controller.mustUpgrade) {
			controller.activity.bindService(startupIntent, controller, Service.BIND_AUTO_CREATE);
		}
		controller.activity.startService(startupIntent);
	}
	
	public AppUpgradeController(FragmentActivity activity) {
		this.activity = activity;
	}
	
	public final void checkUpgrade(boolean manual, boolean onMainThread) {
		manualCheck = manual;
		if (Looper.getMainLooper() == Looper.myLooper() && !ApplicationEx.getInstance().locked) {
			ApplicationEx.getInstance().locked = true;
			CommonRequestFactory.checkUpdate(this.activity, onMainThread, new AppUpgradeController$1(this, manual)).execute();
		}
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		upgradeBinder = (AppUpgradeService$UpgradeServiceBinder)service;
		AppUpgradeService$UpgradeServiceBinder localBinder = upgradeBinder;
		AppUpgradeController$2 listener = new AppUpgradeController$2(this);
		AppUpgradeService.setUpgradeListener(localBinder.service, listener);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
