/*
 * Receives upgrade result events through its main-thread EventBus handler and opens
 * HandleResultActivity, passing the event's action code as the "action_key" extra; the event's
 * view field is not forwarded.
 */
package com.fenvetix.platform.FileUpgrade;

import android.app.Activity;
import android.content.Intent;

/**
 * 资源升级结果: 注册到 EventBus 的界面收到结果后打开 HandleResultActivity
 */
public class UpgradeResultHandler {
	private final Activity activity;

	public UpgradeResultHandler(Activity activity) {
		this.activity = activity;
	}

	public void onEventMainThread(UpgradeEvents.UpgradeEvent event) {
		Intent intent = new Intent(activity, HandleResultActivity.class);
		intent.putExtra("action_key", event.action);
		activity.startActivity(intent);
	}
}
