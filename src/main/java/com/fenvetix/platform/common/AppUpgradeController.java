/*
 * Checks the server for a new app version, asks the user to upgrade, and starts the
 * AppUpgradeService download. When the upgrade is forced, it also binds the service to follow
 * progress. The controller is the ServiceConnection, so onServiceConnected installs a listener
 * that drives the progress, install and retry dialogs. The static helpers take the controller as
 * their argument and share its fields: downloadUrl, mustUpgrade, upgradeBinder and progressDialog.
 * The flow runs in this order: checkUpgrade, showUpgradeDialog, startDownload, then the service
 * callbacks.
 */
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
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.ui.common.Dimension;
import com.fenvetix.ui.dialog.AlertDialog;

import org.json.JSONObject;

import java.io.File;

public class AppUpgradeController implements ServiceConnection {
	
	FragmentActivity activity;
	
	/**
	 * Null until the service is bound, which only happens for a forced upgrade.
	 */
	AppUpgradeService.UpgradeBinder upgradeBinder;
	
	/**
	 * Filled from the server's "updateUrl" and passed to the service as the "url" extra.
	 */
	String downloadUrl = "";
	
	/**
	 * Set only by setMustUpgrade when the server sends mustUp = "1"; once set, it is never reset
	 * here.
	 */
	boolean mustUpgrade;
	
	private boolean manualCheck = true;
	
	UpgradeProgressDialog progressDialog;

	public AppUpgradeController(FragmentActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The check runs only on the main thread and only while the app-wide locked flag is false. The
	 * flag is set before the request, so a second call made meanwhile does nothing.
	 */
	public final void checkUpgrade(boolean manual, boolean onMainThread) {
		manualCheck = manual;
		if (Looper.getMainLooper() == Looper.myLooper() && !ApplicationEx.getInstance().locked) {
			ApplicationEx.getInstance().locked = true;
			CommonRequestFactory.checkUpdate(this.activity, onMainThread, new HttpCallback() {
				@Override
				public final void onSuccess(HttpResponse httpResponse) {
					// 判断是否升级
					super.onSuccess(httpResponse);
					JSONObject retData = ((BusinessDefaultResponse) httpResponse).retData;
					String isNeedUpdate = retData.optString("isNeedUpdate", "");
					controller.downloadUrl = retData.optString("updateUrl", "");
					retData.optString("aimVersion", "");
					String mustUpgradeStr = retData.optString("mustUp", "");
					String updateTitle = retData.optString("descTitle", "");
					String updateDesc = retData.optString("clientDesc", "");

					// A forced upgrade changes the dialog's left button to quit and makes
					// startDownload bind the service.
					if (mustUpgradeStr.equals("1")) {
						// 是否需要进入应用前必须进行强制升级
						AppUpgradeController.setMustUpgrade(controller);
					}

					new StringBuilder("isMustUp = ").append(controller.mustUpgrade);

					// With no update available, only a manual check tells the user the app is up
					// to date; automatic checks stay silent.
					if (isNeedUpdate.equals("1")) {
						AppUpgradeController.showUpgradeDialog(controller, updateTitle, updateDesc);
					} else {
						if (manual) {
							ToastUtil.show(controller.activity.getApplicationContext(), "已是最新版本");
						}
					}
					// The check time is recorded whether or not an update was offered.
					LklPreferences.getInstance().putLong("KEY_SHOW_UPGRADE_TIME", System.currentTimeMillis());
				}

				@Override
				public final void onFailure(HttpResponse httpResponse, Throwable error) {
					super.onFailure(httpResponse, error);
				}

				final AppUpgradeController controller = AppUpgradeController.this;
			}).execute();
		}
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		upgradeBinder = (AppUpgradeService.UpgradeBinder)service;
		AppUpgradeService.UpgradeBinder binder = upgradeBinder;
		// The listener's callbacks read the controller's fields at call time, so they see
		// mustUpgrade and progressDialog as they are then.
		AppUpgradeService.UpgradeListener listener = new AppUpgradeService.UpgradeListener() {
			@Override
			public final void onStart() {
				// The progress dialog is created only for a forced upgrade, so onProgress does
				// nothing otherwise.
				if (controller.mustUpgrade) {
					controller.progressDialog = new UpgradeProgressDialog(controller, (byte) 0);
					UpgradeProgressDialog.show(controller.progressDialog);
				}
			}

			@Override
			public final void onProgress(int i) {
				if (controller.progressDialog != null) {
					UpgradeProgressDialog.setProgress(controller.progressDialog, i);
				}
			}

			@Override
			public final void onSuccess(final File file) {
				// In the forced case, completion only fills the progress dialog to 100. Otherwise
				// the install prompt is shown.
				if (controller.mustUpgrade && (controller.progressDialog != null)) {
					UpgradeProgressDialog.setProgress(controller.progressDialog, 100);
				} else {
					// 下载完成，点击安装
					AppUpgradeController.showInstallDialog(controller, file);
				}
			}

			@Override
			public final void onFail() {
				AppUpgradeController.showDownloadFailedDialog(controller);
			}

			final AppUpgradeController controller = AppUpgradeController.this;
		};
		binder.setListener(listener);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	/**
	 * Long descriptions scroll inside a TextView capped at 200dp, so the dialog does not grow with
	 * the text.
	 */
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
		messageText.setTextColor(controller.activity.getResources().getColor(R.color.ui_alert_dialog_message_color));
		messageText.setTextSize(15f);
		messageText.setLineSpacing(5f, 1f);
		messageText.setText(updateDesc);

		DialogController.getInstance().showDialog(controller.activity, 0, updateTitle, messageText,
				controller.mustUpgrade ? controller.activity.getString(R.string.com_quit)
						: controller.activity.getString(R.string.com_cancel),
				controller.activity.getString(R.string.plat_upgrade), "",
				new AlertDialog.Builder.AlertDialogClickListener() {
			@Override
			public final void onButtonClick(
											AlertDialog.Builder.ButtonTypeEnum buttonType,
											AlertDialog alertDialog) {
				switch (buttonType) {
					// For a forced upgrade, the left button stops any download and closes every
					// activity; otherwise it only dismisses the dialog.
					case LEFT_BUTTON:
						// 如果是强制更新，那么点取消按钮的同时退出程序，否则退出对话框
						if (controller.mustUpgrade) {
							// 停止下载任务
							AppUpgradeController.stopDownload(controller);
							ApplicationEx.getInstance().finishAllActivities();
						} else {
							alertDialog.dismiss();
						}
						break;

					case RIGHT_BUTTON:
						// 开启下载任务
						AppUpgradeController.startDownload(controller);
						alertDialog.dismiss();
						break;

					default:
						break;
				}
			}
		}, false);
	}

	// 下载完成，点击安装
	static void showInstallDialog(AppUpgradeController controller, File file) {
		// The install button needs upgradeBinder, so it depends on the service having been bound
		// first.
		DialogController.getInstance().showDialog(
				controller.activity,
				"",
				controller.activity.getString(R.string.core_download_fenvetix_complete_prompt),
				controller.activity.getString(R.string.core_install), new AlertDialog.Builder.AlertDialogClickListener() {
			@Override
			public final void onButtonClick(
					AlertDialog.Builder.ButtonTypeEnum buttonType,
					AlertDialog alertDialog) {
				if (buttonType == AlertDialog.Builder.ButtonTypeEnum.MIDDLE_BUTTON) {
					controller.upgradeBinder.installFile(file);
				}
			}
		});
	}

	// 是否需要进入应用前必须进行强制升级
	static boolean setMustUpgrade(AppUpgradeController controller) {
		// The return value is always true and is ignored by its caller.
		controller.mustUpgrade = true;
		return true;
	}

	static void showDownloadFailedDialog(AppUpgradeController controller) {
		DialogController.getInstance().showDialog(
				controller.activity,
				controller.activity.getString(R.string.core_upgrade_fenvetix),
				controller.activity.getString(R.string.core_download_fenvetix_fail),
				"",
				"",
				controller.activity.getString(R.string.plat_reDownload),
				new AlertDialog.Builder.AlertDialogClickListener() {
			@Override
			public final void onButtonClick(
											AlertDialog.Builder.ButtonTypeEnum buttonType,
											AlertDialog alertDialog) {
				if (buttonType == AlertDialog.Builder.ButtonTypeEnum.MIDDLE_BUTTON) {
					// 开启下载任务
					AppUpgradeController.startDownload(controller);
				}
			}
		});
	}

	// 停止下载任务
	static void stopDownload(AppUpgradeController controller) {
		// Without a bound service there is nothing to stop.
		if (controller.upgradeBinder != null) {
			controller.upgradeBinder.stopDownload();
		}
	}

	// 开启下载任务
	static void startDownload(AppUpgradeController controller) {
		new StringBuilder("startDownload==============mClientUrl    ：").append(controller.downloadUrl);
		Intent startupIntent = new Intent(controller.activity, AppUpgradeService.class);
		startupIntent.putExtra("url", controller.downloadUrl);
		// Binding happens before startService, and only when the upgrade is forced. This is what
		// brings onServiceConnected and the progress listener into play.
		if (controller.mustUpgrade) {
			controller.activity.bindService(startupIntent, controller, Service.BIND_AUTO_CREATE);
		}
		controller.activity.startService(startupIntent);
	}

	/**
	 * Progress dialog for a forced download, with a text label and a 0–100 progress bar.
	 */
	static class UpgradeProgressDialog {

		final AppUpgradeController controller;
		TextView promptText;
		ProgressBar progressBar;

		private UpgradeProgressDialog(AppUpgradeController controller) {
			this.controller = controller;
		}

		UpgradeProgressDialog(AppUpgradeController controller, byte unused) {
			this(controller);
		}

		/**
		 * Inflates the layout, resets the bar to 0 of 100 and shows it with empty button labels
		 * and no click listener, so it offers no buttons to close it.
		 */
		static void show(UpgradeProgressDialog dialog) {
			View dialogView = View.inflate(dialog.controller.activity, R.layout.activity_upgrade_progress, null);
			dialog.promptText = (TextView) dialogView.findViewById(R.id.id_upgrade_prompt_text);
			dialog.promptText.setText(dialog.controller.activity.getString(R.string.core_downloading_fenvetix));
			dialog.progressBar = (ProgressBar) dialogView.findViewById(R.id.id_upgrade_progressBar);
			dialog.progressBar.setMax(100);
			dialog.progressBar.setProgress(0);

			DialogController.getInstance().showDialog(dialog.controller.activity,
					R.drawable.realname_help,
					dialog.controller.activity.getString(R.string.plat_download),
					dialogView, "", "", "", null);
		}

		/**
		 * At 100 the completion text is shown. Any other value, for example 42, gives the
		 * formatted downloading text followed by "%". The null checks cover calls made before
		 * show() has built the views.
		 */
		static void setProgress(UpgradeProgressDialog dialog, int i) {
			if (dialog.promptText != null) {
				if (i == 100) {
					dialog.promptText.setText(dialog.controller.activity.getString(R.string.core_download_fenvetix_complete));
				} else {
					dialog.promptText.setText(String.format(
							dialog.controller.activity.getString(R.string.core_downloading_progress), i) + "%");
				}
			}
			if (dialog.progressBar != null) {
				dialog.progressBar.setProgress(i);
			}
		}
	}
}
