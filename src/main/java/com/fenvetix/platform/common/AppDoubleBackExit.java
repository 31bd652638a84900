/*
 * Exits the app on a second back press within two seconds of the first.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.view.Gravity;

import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;

/**
 * App 双击退出实现类
 * 
 * @class AppDoubleBackExit
 */
public class AppDoubleBackExit {

	/**
	 * Time of the last back press that showed the prompt, kept across all activities; 0 means no
	 * press yet.
	 */
	private static long lastBackTime = 0;

	/**
	 * 处理回退：两秒内再次回退则退出应用
	 * 
	 * @param activity
	 */
	public static void handleBackPress(Activity activity) {
		if (!activity.isFinishing()) {
			long currentTime = System.currentTimeMillis();
			// Example: a press at t=10000 shows the prompt. A press at 11500 (diff 1500 ≤ 2000)
			// finishes all activities. A press at 12500 (diff 2500) prompts again and restarts the
			// window.
			if (lastBackTime == 0) {
				ToastUtil.showToast(
						activity,
						activity.getResources().getString(R.string.agin_exit),
						1, Gravity.BOTTOM);
				lastBackTime = currentTime;
			} else {
				long timeDiff = currentTime - lastBackTime;
				if (timeDiff <= 2000L) {
					ApplicationEx.getInstance().finishAllActivities();
				} else {
					ToastUtil.showToast(
							activity,
							activity.getResources().getString(
									R.string.agin_exit), 1,
									Gravity.BOTTOM);
					lastBackTime = currentTime;
				}
			}
		}
	}

}
