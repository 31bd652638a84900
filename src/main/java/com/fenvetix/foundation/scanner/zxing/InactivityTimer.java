/*
 * Finishes the activity once five minutes pass without onActivity or onResume restarting the
 * countdown, and onPause and shutdown cancel it. The callback runs on the main looper, and each
 * restart removes the pending one first, so at most one finish is queued at a time.
 */
package com.fenvetix.foundation.scanner.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描页面长时间无结果时关闭页面
 */
public final class InactivityTimer {

	/**
	 * 5 × 60 × 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};

	public InactivityTimer(Activity activity) {
		this.activity = activity;
	}

	/** 有扫描动作，重新计时 */
	public void onActivity() {
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void onResume() {
		onActivity();
	}

	public void onPause() {
		handler.removeCallbacks(finisher);
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}
}
