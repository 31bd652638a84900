/*
 * Runnable that, synchronized on itself, holds the reader's stopPending flag true during a
 * listener check, then clears it and the session's decodeResult.
 */
package com.newland.mobjack.inner;

import com.fenvetix.cswiper3.CSwiperController.CSwiperStateChangedListener;

class ResetTask implements Runnable {
	final CSwiperReader owner;

	ResetTask(CSwiperReader owner) {
		this.owner = owner;
	}

	@Override
	public synchronized void run() {
		owner.stopPending = true;
		if (owner.listener != null) {
			CSwiperStateChangedListener delegate = owner.listener;
			SwipeHandler current = owner.session;
		}
		owner.stopPending = false;
		owner.session.decodeResult = null;
	}
}
