package com.fenvetix.platform.common;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetix.platform.R$drawable;
import com.fenvetix.platform.R$id;
import com.fenvetix.platform.R$layout;
import com.fenvetix.platform.R$string;

class AppUpgradeController$UpgradeProgressDialog {

	final AppUpgradeController controller;
	TextView promptText;
	ProgressBar progressBar;

	private AppUpgradeController$UpgradeProgressDialog(AppUpgradeController controller) {
		this.controller = controller;
	}

	AppUpgradeController$UpgradeProgressDialog(AppUpgradeController controller, byte unused) {
		this(controller);
	}

	static void show(AppUpgradeController$UpgradeProgressDialog dialog) {
		View dialogView = View.inflate(dialog.controller.activity, R$layout.activity_upgrade_progress, null);
		dialog.promptText = (TextView) dialogView.findViewById(R$id.id_upgrade_prompt_text);
		dialog.promptText.setText(dialog.controller.activity.getString(R$string.core_downloading_fenvetix));
		dialog.progressBar = (ProgressBar) dialogView.findViewById(R$id.id_upgrade_progressBar);
		dialog.progressBar.setMax(100);
		dialog.progressBar.setProgress(0);

		DialogController.getInstance().showDialog(dialog.controller.activity,
				R$drawable.realname_help,
				dialog.controller.activity.getString(R$string.plat_download),
				dialogView, "", "", "", null);
	}

	static void setProgress(AppUpgradeController$UpgradeProgressDialog dialog, int i) {
		if (dialog.promptText != null) {
			if (i == 100) {
				dialog.promptText.setText(dialog.controller.activity.getString(R$string.core_download_fenvetix_complete));
			} else {
				dialog.promptText.setText(String.format(
						dialog.controller.activity.getString(R$string.core_downloading_progress), i) + "%");
			}
		}
		if (dialog.progressBar != null) {
			dialog.progressBar.setProgress(i);
		}
	}
}
