/*
 * Runs the check task of the current FileUpgradeExternalInvoke each time the alarm broadcast
 * arrives; nothing happens before create has run or while checkTask is unset.
 */
package com.fenvetix.foundation.fileupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 定时检查更新: 由 FileUpgradeExternalInvoke 设置的闹钟触发, 运行应用设置的检查任务
 */
public class CheckLocalFileReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Passing null only reads the existing instance, so a broadcast never rebuilds the
		// configuration.
		FileUpgradeExternalInvoke invoke = FileUpgradeExternalInvoke.getInstance(null);
		if (invoke != null && invoke.checkTask != null) {
			invoke.checkTask.run();
		}
	}
}
