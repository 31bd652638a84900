/*
 * Maps the not-authenticated response code onto the session's userFlag and opens the real-name
 * authentication screen, which receives the current flag as its "userFlag" extra.
 */
package com.fenvetix.platform.common;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.activity.RealNameAuthenticationActivity;

/**
 * 实名认证状态
 */
public class AuthUtil {
	/** 用户未实名认证的返回码 */
	public static final String CODE_NOT_AUTHENTICATED = "100003";

	/**
	 * @return true 返回码表示用户需要实名认证
	 */
	public static boolean updateUserFlag(String code) {
		if (!CODE_NOT_AUTHENTICATED.equals(code)) {
			return false;
		}
		// Requires session.user to be non-null; once this runs, navigateToAuth passes "0" to the
		// authentication screen.
		ApplicationEx.getInstance().session.user.userFlag = "0";
		return true;
	}

	public static void navigateToAuth(String code, FragmentActivity activity) {
		Intent intent = new Intent(activity, RealNameAuthenticationActivity.class);
		intent.putExtra("userFlag", ApplicationEx.getInstance().session.user.userFlag);
		activity.startActivity(intent);
	}
}
