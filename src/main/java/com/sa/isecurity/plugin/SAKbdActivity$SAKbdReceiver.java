package com.sa.isecurity.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives commands for one keyboard activity and closes it on "close".
 */
public class SAKbdActivity$SAKbdReceiver extends BroadcastReceiver {

	int handle;
	String command;
	String closeCommand = "close";
	final SAKbdActivity activity;

	public SAKbdActivity$SAKbdReceiver(SAKbdActivity context) {
		super();
		activity = context;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		
		String action = activity.kbdActionPrefix+"_"+activity.jniLib.session;
		if (intent.getAction().equals(action)) {

			handle = intent.getIntExtra("SAKbdHandle", -1);
			// The handle extra must also match the session; a missing extra reads as -1.
			if (handle != activity.jniLib.session) {
				return;
			}
			
			command = intent.getStringExtra("SAKbdCommand");
			// A command extra is expected; a missing one gives null and the comparison throws.
			if (0 == command.compareTo(closeCommand)) {
				if (activity.closable) {
					activity.broadcastCloseEvent(0,0.0f,0.0f);
					activity.finish();
					activity.closable = false;
				}

			}
		}
	}
}
