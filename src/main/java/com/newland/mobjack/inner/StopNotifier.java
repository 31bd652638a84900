/*
 * Runnable held in errorTask and posted on headset unplug; it reads the listener if one is set and
 * changes no state.
 */
package com.newland.mobjack.inner;

import com.fenvetix.cswiper3.CSwiperController.CSwiperStateChangedListener;

class StopNotifier implements Runnable {
	final CSwiperReader owner;

	StopNotifier(CSwiperReader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			CSwiperStateChangedListener delegate = owner.listener;
		}
	}
}
