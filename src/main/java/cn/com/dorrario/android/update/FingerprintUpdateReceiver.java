/*
 * Handles an update broadcast by checking the intent, its TAG extra and the context in that order.
 * The first check that fails logs a warning and stops. Otherwise the context goes to the shared
 * UpdateController.
 */
package cn.com.dorrario.android.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.dorrario.android.controller.UpdateController;
import cn.com.dorrario.android.utilities.Logger;

/**
 * Starts an update only for broadcasts whose TAG extra is exactly "DORRARIO".
 */
public class FingerprintUpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("Received Update Broadcast");
		if (intent != null) {
			String tag = intent.getStringExtra("TAG");
			// The null test must come first, since equals on a null tag would throw; a missing
			// extra logs the same warning as a wrong value.
			if (tag != null && tag.equals("DORRARIO")) {
				if (context != null) {
					UpdateController.getInstance().update(context);
				} else {
					Logger.warn("UpdateReceiver received Context is null");
				}
			} else {
				Logger.warn("Illegal Broadcast TAG");
			}
		} else {
			Logger.warn("UpdateReceiver received Intent is null");
		}
	}
}
