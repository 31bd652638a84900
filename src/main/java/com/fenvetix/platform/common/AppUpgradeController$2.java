package com.fenvetix.platform.common;

import com.fenvetix.foundation.upgrade.AppUpgradeService$OnUpgradeProgressListener;

import java.io.File;

class AppUpgradeController$2 implements AppUpgradeService$OnUpgradeProgressListener {

	final AppUpgradeController controller;

	AppUpgradeController$2(AppUpgradeController appUpgradeController) {
		controller = appUpgradeController;
	}

	@Override
	public final void onDownloadStart() {
		if (controller.mustUpgrade) {
			controller.progressDialog = new AppUpgradeController$UpgradeProgressDialog(controller, (byte) 0);
			AppUpgradeController$UpgradeProgressDialog.show(controller.progressDialog);
		}
	}

	@Override
	public final void onDownloadProgress(int i) {
		if (controller.progressDialog != null) {
			AppUpgradeController$UpgradeProgressDialog.setProgress(controller.progressDialog, i);
		}
	}

	@Override
	public final void onDownloadComplete(final File file) {
		if (controller.mustUpgrade && (controller.progressDialog != null)) {
			AppUpgradeController$UpgradeProgressDialog.setProgress(controller.progressDialog, 100);
		} else {
			// 下载完成，点击安装
			AppUpgradeController.showInstallDialog(controller, file);
		}
	}

	@Override
	public final void onDownloadFailed() {
		AppUpgradeController.showDownloadFailedDialog(controller);
	}
}
