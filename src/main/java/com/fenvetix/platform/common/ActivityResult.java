/*
 * Returns a result to the calling activity and then finishes the current one.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityResult {

	/**
	 * One static Intent shared by every call; each Bundle or String result overwrites its
	 * "result_bundle" extra.
	 */
	private static Intent resultIntent = new Intent();

	/**
	 * 向启动Activity的Activity返回数据
	 * 
	 * @param thisActivity
	 *            当前的Activity
	 */
	public static void finishWithResult(Activity thisActivity, Object result) {
		if (result instanceof Bundle) {
			// 若result是Bundle，则通过Intent中的Bundle返回
			resultIntent.putExtra("result_bundle", (Bundle) result);
		} else if (result instanceof String) {
			// 若result是String，则通过Intent中的String返回
			resultIntent.putExtra("result_bundle", String.valueOf(result));
		}
		// A null result sets RESULT_OK with no data Intent; any other non-null result sends the
		// shared Intent.
		thisActivity.setResult(Activity.RESULT_OK,
				(result == null ? null : resultIntent));

		// 结束本Activity
		thisActivity.finish();
	}

}
