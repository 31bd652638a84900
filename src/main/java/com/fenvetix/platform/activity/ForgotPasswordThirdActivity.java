/*
 * Third step of password recovery: the user types the new password twice on two security
 * keyboards, each field encrypting its text under its own key, and the server sets it using the
 * uuid from the second step. On success the input rows are hidden, a success panel is shown, and
 * countDown ticks once a second on the main-thread handler until it opens the login screen.
 * toLogin and onDestroy both remove pending ticks, and the keyboards are hidden on stop and
 * released on destroy.
 */
package com.fenvetix.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.RuleUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.PasswordSecurityUtil;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardManager;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardUtil;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.ui.component.NavigationBar;

/**
 * 忘记登录密码第三步: 两次输入新密码(安全键盘), 用第二步得到的 uuid 设置(safeSetLoginPwd.do);
 * 成功后倒数几秒回到登录页
 */
public class ForgotPasswordThirdActivity extends BaseActivity {

	SecurityEditText passwordEdit;
	SecurityEditText confirmPasswordEdit;
	private SecurityKeyboardManager passwordKeyboard;
	private SecurityKeyboardManager confirmPasswordKeyboard;
	/**
	 * Used both when creating this field's keyboard manager and when encrypting its text.
	 */
	private final String passwordKey = "findPass";
	private final String confirmPasswordKey = "findPassAgain";
	TextView secondsText;
	/** 成功后回到登录页前的秒数 */
	int seconds = 3;
	private final Handler handler = new Handler();

	@Override
	protected final boolean requiresLogin() {
		return false;
	}

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.main_login_retriever_pwd_thirdpage);
		navigationBar.setTitle(R.string.login_retriever_title_3);
		passwordEdit = (SecurityEditText) findViewById(R.id.id_login_retrieverpwd_thirdpage_pwd_edittext);
		passwordEdit.setFilters(RuleUtil.getLengthFilters());
		passwordKeyboard = SecurityKeyboardUtil.createManager(passwordEdit, passwordKey);
		passwordEdit.keyboardManager = passwordKeyboard;
		confirmPasswordEdit = (SecurityEditText) findViewById(R.id.id_login_retrieverpwd_thirdpage_surepwd_edittext);
		confirmPasswordEdit.setFilters(RuleUtil.getLengthFilters());
		confirmPasswordKeyboard = SecurityKeyboardUtil.createManager(confirmPasswordEdit, confirmPasswordKey);
		confirmPasswordEdit.keyboardManager = confirmPasswordKeyboard;
		secondsText = (TextView) findViewById(R.id.id_login_retrieverpwd_thirdpage_seconds_textview);
		findViewById(R.id.id_login_retrieverpwd_thirdpage_complete_button).setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		if (v.getId() != R.id.id_login_retrieverpwd_thirdpage_complete_button) {
			return;
		}
		String password = passwordEdit.encryptText(passwordKey).trim();
		String confirmPassword = confirmPasswordEdit.encryptText(confirmPasswordKey).trim();
		// 密文无法看出位数, 位数取输入框中的掩码
		if (passwordEdit.length() < 6 || confirmPasswordEdit.length() < 6) {
			// Either field shorter than six characters stops here, before the match and strength
			// checks.
			ToastUtil.show(this, getResources().getString(R.string.login_other_12));
		} else if (!password.equals(confirmPassword)) {
			ToastUtil.show(this, getResources().getString(R.string.login_other_13));
		} else if (PasswordSecurityUtil.checkPasswordSecurity(this, password)) {
			// The request runs only when checkPasswordSecurity returns true; both entries pass
			// through CommonEncrypt before sending, together with the uuid extra from the second
			// step.
			CommonRequestFactory.safeSetLoginPwd(this, new HttpCallback() {
				@Override
				public void onSuccess(HttpResponse response) {
					super.onSuccess(response);
					// On success the two input rows and the button are hidden and the third layout
					// is shown.
					findViewById(R.id.id_login_retrieverpwd_thirdpage_one_layout).setVisibility(View.GONE);
					findViewById(R.id.id_login_retrieverpwd_thirdpage_two_layout).setVisibility(View.GONE);
					findViewById(R.id.id_login_retrieverpwd_thirdpage_complete_button).setVisibility(View.GONE);
					findViewById(R.id.id_login_retrieverpwd_thirdpage_third_layout).setVisibility(View.VISIBLE);
					// Running countDown directly shows 3 at once; later ticks come from
					// handler.postDelayed.
					countDown.run();
				}
			}, getIntent().getStringExtra("uuid"), CommonEncrypt.encrypt(password),
					CommonEncrypt.encrypt(confirmPassword)).execute();
		}
	}

	/**
	 * 显示剩余秒数, 到 0 时回到登录页
	 */
	private final Runnable countDown = new Runnable() {
		@Override
		public void run() {
			// With seconds starting at 3 the screen shows 3, 2, 1 one second apart, and the fourth
			// run, a second after 1, goes to login.
			if (seconds <= 0) {
				toLogin();
				return;
			}
			secondsText.setText(String.valueOf(seconds));
			seconds--;
			handler.postDelayed(this, 1000);
		}
	};

	private void toLogin() {
		// Removing pending ticks first keeps a queued countDown from calling toLogin a second time
		// after back is pressed during the countdown.
		handler.removeCallbacks(countDown);
		Intent intent = new Intent(this, LoginActivity.class);
		// The login screen inherits this screen's pending result, so a new login can answer
		// whoever started the recovery flow.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}

	@Override
	public void onNavBarItemClick(NavigationBar.NavigationBarItem item) {
		if (item == NavigationBar.NavigationBarItem.back) {
			toLogin();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Both security keyboards are hidden so neither stays open while the screen is not
		// visible.
		passwordEdit.hideKeyboard();
		confirmPasswordEdit.hideKeyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending ticks are removed so countDown never runs against this finished activity, then
		// both keyboard managers are released.
		handler.removeCallbacks(countDown);
		passwordKeyboard.release();
		confirmPasswordKeyboard.release();
	}
}
