/*
 * Runnable that reads the session error's code and message when a listener is set, so error must
 * be non-null then; it always clears session.error afterwards.
 */
package com.newland.mobjack.inner;

import com.fenvetix.cswiper3.CSwiperController.CSwiperStateChangedListener;

class SessionEndTask implements Runnable {
	final CSwiperReader owner;

	SessionEndTask(CSwiperReader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			CSwiperStateChangedListener delegate = owner.listener;
			int code = owner.session.error.code;
			String message = owner.session.error.message;
		}
		owner.session.error = null;
	}
}
