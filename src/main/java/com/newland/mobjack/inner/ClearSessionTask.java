/*
 * Runnable that drops the session's raw data by setting rawData to null.
 */
package com.newland.mobjack.inner;

class ClearSessionTask implements Runnable {

	final CSwiperReader owner;

	ClearSessionTask(CSwiperReader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.session.rawData = null;
	}
}
