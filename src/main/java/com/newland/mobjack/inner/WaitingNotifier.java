/*
 * Runnable that moves the reader's state to STATE_WAITING_FOR_DEVICE only when a listener is set;
 * without one the state is left unchanged.
 */
package com.newland.mobjack.inner;

import com.fenvetix.cswiper3.CSwiperController.CSwiperControllerState;
import com.fenvetix.cswiper3.CSwiperController.CSwiperStateChangedListener;

class WaitingNotifier implements Runnable {
	final CSwiperReader owner;

	WaitingNotifier(CSwiperReader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			owner.state = CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
			CSwiperStateChangedListener delegate = owner.listener;
		}
	}
}
