package com.newland.mobjack.inner;

import com.fenvetix.cswiper3.CSwiperController.CSwiperStateChangedListener;

/**
 * Formats the payload as uppercase hex, two digits per byte, and masks the card number, then clears
 * the card data.
 */
class KsnDumpTask implements Runnable {
	final CSwiperReader owner;

	KsnDumpTask(CSwiperReader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			CardData data = owner.session.cardData;
			if (data != null) {
				CSwiperStateChangedListener delegate = owner.listener;
				StringBuffer sb = new StringBuffer();
				// A null payload yields an empty string instead of a NullPointerException.
				for (int i = 0; data.payload != null && i < data.payload.length; i++)
					sb.append(String.format("%02X", data.payload[i]));
				data.getMaskedCardNumber();
			}
		}
		// Runs even with no listener or no card data.
		SwipeHandler.clearCardData(owner.session);
	}
}
