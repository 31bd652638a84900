/*
 * Wraps type and data in a PlatFormAction extra and broadcasts it only to this app's own package;
 * the receiver gets data as its toString text, or null.
 */
package com.fenvetix.platform.common;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a {@link PlatFormAction} to the client app's receiver.
 */
public class PlatFormBroadcaster {
	public static final String ACTION = "com.koala.android.PLATFORM_ACTION";

	public static void sendBroadcast(Context context, String type, Object data) {
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action_key", new PlatFormAction(type, data));
		context.sendBroadcast(intent);
	}
}
