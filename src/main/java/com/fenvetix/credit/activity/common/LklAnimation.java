/*
 * Lazily created singleton that sets slide-from-bottom transitions; call it right after
 * startActivity or finish so the pending transition is replaced.
 */
package com.fenvetix.credit.activity.common;

import android.app.Activity;

import com.fenvetix.credit.R;

/**
 * 动画效果类
 */
public class LklAnimation {
	/** 底部进入动画 */
	public final static String BOTTOM_IN = "bottom_in";
	/** 底部退出动画 */
	public final static String BOTTOM_OUT = "bottom_out";

	private static LklAnimation instance;

	public synchronized static LklAnimation getInstance() {
		if (instance == null)
			instance = new LklAnimation();
		return instance;
	}
	
	private LklAnimation(){}

	/** Activity转场时底部进入动画 */
	public void bottomIn(Activity activity) {
		// A zero resource means no animation for the other activity.
		activity.overridePendingTransition(R.anim.bottom_in, 0);
	}

	/** Activity转场时底部退出动画 */
	public void bottomOut(Activity activity) {
		activity.overridePendingTransition(0, R.anim.bottom_out);
	}
}
