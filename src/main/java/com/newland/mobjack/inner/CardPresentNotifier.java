/*
 * Runnable held in the reader's removedTask field; when run it reads the reader's listener if one
 * is set and changes no state.
 */
package com.newland.mobjack.inner;

import com.fenvetix.cswiper3.CSwiperController.CSwiperStateChangedListener;

class CardPresentNotifier implements Runnable {
	final CSwiperReader owner;

	CardPresentNotifier(CSwiperReader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			CSwiperStateChangedListener delegate = owner.listener;
		}
	}
}
