/*
 * Runnable held in readyTask and posted on headset unplug; it reads the listener if one is set and
 * changes no state.
 */
package com.newland.mobjack.inner;

import com.fenvetix.cswiper3.CSwiperController.CSwiperStateChangedListener;

class ReadyNotifier implements Runnable {

	final CSwiperReader owner;

	ReadyNotifier(CSwiperReader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			CSwiperStateChangedListener delegate = owner.listener;
		}
	}
}
