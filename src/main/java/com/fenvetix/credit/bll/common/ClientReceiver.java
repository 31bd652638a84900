/*
 * Receives platform action broadcasts and, for the "launcher" type, starts the business named by
 * the action's data through BusinessLauncher.
 */
package com.fenvetix.credit.bll.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.platform.common.PlatFormAction;

public class ClientReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		PlatFormAction platformAction = intent.getParcelableExtra("action_key");
		// Only this action is handled; the "notify" and "load_url" types are accepted but do
		// nothing.
		if (action.equals("com.koala.android.PLATFORM_ACTION")) {
			String type = platformAction.type;
			Object data = platformAction.data;
			if (type.equals("launcher")) {
				// data's text is used as the business key. The context here is not an Activity, so
				// launch adds FLAG_ACTIVITY_NEW_TASK.
				BusinessLauncher.launch(context, data.toString());
			} else if ("notify".equals(type)) {
			} else if ("load_url".equals(type)) {
			}
		}
	}
}
