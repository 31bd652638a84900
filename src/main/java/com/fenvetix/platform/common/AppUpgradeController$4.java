package com.fenvetix.platform.common;

import com.fenvetix.foundation.upgrade.AppUpgradeService;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.AlertDialog$Builder$AlertDialogClickListener;
import com.fenvetix.ui.dialog.AlertDialog$Builder$ButtonTypeEnum;

import java.io.File;

class AppUpgradeController$4 extends AlertDialog$Builder$AlertDialogClickListener {

	final AppUpgradeController controller;
	final File file;

	@Override
	public final void onButtonClick(
			AlertDialog$Builder$ButtonTypeEnum buttonType,
			AlertDialog alertDialog) {
		if (buttonType == AlertDialog$Builder$ButtonTypeEnum.MIDDLE_BUTTON) {
			AppUpgradeService.installApk(controller.upgradeBinder.service, file);
		}
	}
	
	AppUpgradeController$4(AppUpgradeController appupgradecontroller, File file) {
			controller = appupgradecontroller;
			this.file = file;
	}
}
