/*
 * Runnable held in the reader's startTask field; when run it reads the listener if one is set and
 * changes no state.
 */
package com.newland.mobjack.inner;

import com.fenvetix.cswiper3.CSwiperController.CSwiperStateChangedListener;

class StartNotifier implements Runnable {
	final CSwiperReader owner;

	StartNotifier(CSwiperReader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			CSwiperStateChangedListener delegate = owner.listener;
		}
	}
}
