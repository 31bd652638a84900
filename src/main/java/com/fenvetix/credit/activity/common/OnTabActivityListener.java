package com.fenvetix.credit.activity.common;

import android.content.Intent;

/**
 * Receives tab selection changes and forwarded activity results. onTabActivityResult takes the
 * same three arguments as Activity.onActivityResult.
 */
public interface OnTabActivityListener {
	/**
	 * 该Activity被选中，重新显示
	 */
	public void onTabActivityActivated();

	/**
	 * 该Activity被切换，不显示
	 */
	public void onTabActivityInactivated();

	/**
	 * Calls when an activity you launched exits, giving you the requestCode you
	 * started it with, the resultCode it returned, and any additional data from
	 * it.
	 * 
	 * @param requestCode
	 *            The integer request code originally supplied to
	 *            startActivityForResult(), allowing you to identify who this
	 *            result came from.
	 * @param resultCode
	 *            The integer result code returned by the child activity through
	 *            its setResult().
	 * @param data
	 *            An Intent, which can return result data to the caller (various
	 *            data can be attached to Intent "extras").
	 */
	public void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
