/*
 * Broadcast receiver registered by CSwiperReader. It aborts media-button broadcasts and tracks
 * headset plug transitions through the reader's headsetInserted flag.
 */
package com.newland.mobjack.inner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetReceiver extends BroadcastReceiver {
	final CSwiperReader owner;

	HeadsetReceiver(CSwiperReader owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON)) {
			abortBroadcast();
		}

		if (intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)) {
			boolean headsetConnected = HeadsetMonitor.isHeadsetPlugged(intent);
			// Only transitions act. Unplug after insertion clears defaultKsn and stopPending so
			// that stopCSwiper runs, then posts readyTask and errorTask if device-change detection
			// is on; plug-in posts detachTask.
			if (owner.headsetInserted && !headsetConnected) {
				owner.headsetInserted = false;
				SwipeHandler session=owner.session;
				session.controller.defaultKsn = "";
				session.controller.stopPending = false;
				session.controller.stopCSwiper();
				if (session.controller.deviceChangeEnabled) {
					session.handler.post(session.controller.readyTask);
					session.handler.post(session.controller.errorTask);
				}
			} else if (!owner.headsetInserted && headsetConnected) {
				owner.headsetInserted = true;
				SwipeHandler session=owner.session;
				if (session.controller.deviceChangeEnabled)
					session.handler.post(session.controller.detachTask);
			}
		}
	}

}
