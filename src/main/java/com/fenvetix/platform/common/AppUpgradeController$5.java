package com.fenvetix.platform.common;

import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.AlertDialog$Builder$AlertDialogClickListener;
import com.fenvetix.ui.dialog.AlertDialog$Builder$ButtonTypeEnum;

class AppUpgradeController$5 extends AlertDialog$Builder$AlertDialogClickListener {

	final AppUpgradeController controller;

	AppUpgradeController$5(AppUpgradeController appUpgradeController) {
		controller = appUpgradeController;
	}

	@Override
	public final void onButtonClick(
									AlertDialog$Builder$ButtonTypeEnum buttonType,
									AlertDialog alertDialog) {
		if (buttonType == AlertDialog$Builder$ButtonTypeEnum.MIDDLE_BUTTON) {
			// 开启下载任务
			AppUpgradeController.startDownload(controller);
		}
	}
}
