package com.fenvetix.platform.common;

import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.AlertDialog$Builder$AlertDialogClickListener;
import com.fenvetix.ui.dialog.AlertDialog$Builder$ButtonTypeEnum;

class AppUpgradeController$3 extends AlertDialog$Builder$AlertDialogClickListener {

	final AppUpgradeController controller;

	AppUpgradeController$3(AppUpgradeController appUpgradeController) {
		controller = appUpgradeController;
	}

	@Override
	public final void onButtonClick(
									AlertDialog$Builder$ButtonTypeEnum buttonType,
									AlertDialog alertDialog) {
		switch (buttonType) {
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
}
