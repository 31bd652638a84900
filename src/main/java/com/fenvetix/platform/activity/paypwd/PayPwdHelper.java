/*
 * Tracks, per user, whether a transaction password and a security question have been set, as
 * boolean preferences keyed by the session user's mobile phone, and shows a prompt that leads to
 * PayPwdSetActivity. The setters are package-private and are called by PayPwdSetActivity after the
 * server accepts a change.
 */
package com.fenvetix.platform.activity.paypwd;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.ui.dialog.AlertDialog;

/**
 * 交易密码与密保问题: 当前用户是否已设置 (设置成功后按手机号记在应用配置里), 以及未设置时引导去设置的提示框
 */
public class PayPwdHelper {

	public static boolean isPayPasswordSet() {
		return LklPreferences.getInstance().getBoolean(userKey("payPasswordSet"));
	}

	public static boolean isSecurityQuestionSet() {
		return LklPreferences.getInstance().getBoolean(userKey("securityQuestionSet"));
	}

	static void setPayPasswordSet() {
		LklPreferences.getInstance().putBoolean(userKey("payPasswordSet"), true);
	}

	static void setSecurityQuestionSet() {
		LklPreferences.getInstance().putBoolean(userKey("securityQuestionSet"), true);
	}

	private static String userKey(String key) {
		// e.g. phone 13800000000 and key payPasswordSet give "13800000000_payPasswordSet";
		// session.user must be set, as LoginActivity does on success.
		return ApplicationEx.getInstance().session.user.mobilePhone + "_" + key;
	}

	/** 提示先设置交易密码, "去设置" 打开设置交易密码页 */
	public static void showSetPayPasswordDialog(FragmentActivity activity, String message) {
		showSetDialog(activity, message, false);
	}

	/** 提示先设置密保问题, "去设置" 打开设置密保问题 */
	public static void showSetSecurityQuestionDialog(FragmentActivity activity, String message) {
		showSetDialog(activity, message, true);
	}

	/**
	 * questionOnly becomes PayPwdSetActivity.KEY_QUESTION_ONLY: false starts at the password step,
	 * and true goes straight to the question step.
	 */
	private static void showSetDialog(final FragmentActivity activity, String message, final boolean questionOnly) {
		DialogController.getInstance().showDialog(activity, "提示", message, "取消", "去设置", "",
				new AlertDialog.Builder.AlertDialogClickListener() {
					@Override
					public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog dialog) {
						dialog.dismiss();
						// Only the right-hand button opens the setup screen; the other button just
						// dismisses the dialog.
						if (which == AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON) {
							activity.startActivity(new Intent(activity, PayPwdSetActivity.class)
									.putExtra(PayPwdSetActivity.KEY_QUESTION_ONLY, questionOnly));
						}
					}
				});
	}
}
