/*
 * Recognises the two unauthorized response codes and handles them by marking the user logged out
 * and offering a re-login dialog. logout goes further: it clears the whole session, records the
 * logout in preferences and returns to the main screen.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.ui.dialog.AlertDialog;

/**
 * 登录状态管理
 */
public class LoginUtil {
	/** 会话失效的返回码 */
	public static final String CODE_SESSION_INVALID = "100001";
	/** 账号在其他设备登录的返回码 */
	public static final String CODE_LOGIN_ELSEWHERE = "100002";

	public static boolean isUnauthorizedCode(String code) {
		return CODE_SESSION_INVALID.equals(code) || CODE_LOGIN_ELSEWHERE.equals(code);
	}

	/**
	 * 会话失效时提示用户重新登录
	 *
	 * @return true 已处理; false 调用方自行退出登录
	 */
	public static boolean handleErrorCode(String code, String detail, final FragmentActivity activity) {
		// For any other code, or with no activity, handling is left to the caller.
		if (activity == null || !isUnauthorizedCode(code)) {
			return false;
		}
		// Login state is cleared before the dialog appears, so it is gone even if the user never
		// presses the button.
		clearLoginState();
		DialogController.getInstance().showAlert(activity, "", detail, "重新登录",
				new AlertDialog.Builder.AlertDialogClickListener() {
					@Override
					public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum buttonType, AlertDialog dialog) {
						dialog.dismiss();
						activity.startActivity(new Intent(activity, LoginActivity.class));
					}
				});
		return true;
	}

	/**
	 * 退出登录并回到首页
	 */
	public static void logout(Activity activity) {
		clearLoginState();
		ApplicationEx.getInstance().session.clear();
		// Stores "login_out" as true; nothing in this class resets it.
		LklPreferences.getInstance().putBoolean("login_out", true);
		// The intent is limited to this package, and CLEAR_TOP with SINGLE_TOP reuses a running
		// main activity and finishes those above it before the calling activity finishes itself.
		Intent intent = new Intent("com.koalaCredit.action.main");
		intent.setPackage(activity.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 标记为未登录; 会话中的用户保留到退出登录, 以便退出请求仍带着它的凭证
	 */
	public static void clearLoginState() {
		UserDao.getInstance().clearLoginState();
		ApplicationEx.getInstance().session.loggedIn = false;
	}
}
