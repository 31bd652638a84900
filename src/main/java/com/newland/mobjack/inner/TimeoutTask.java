/*
 * Timer task armed by scheduleTimeout: with stopInstead it stops the reader; otherwise, if
 * swipeData is still empty, it reports error -2 through the session.
 */
package com.newland.mobjack.inner;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final CSwiperReader owner;
	private final boolean stopInstead;

	TimeoutTask(CSwiperReader owner, boolean stopInstead) {
		this.owner = owner;
		this.stopInstead = stopInstead;
	}

	@Override
	public void run() {
		if (stopInstead)
			owner.stopCSwiper();
		else if ("".equals(owner.session.swipeData))
			owner.session.onError(new PlaybackEvent(-2, "上电响应失败"));
	}
}
