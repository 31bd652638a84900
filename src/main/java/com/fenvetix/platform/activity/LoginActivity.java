/*
 * Login screen: it validates the phone number, reads the password from a security keyboard field
 * in encrypted form and sends both to the server. On success it builds a User from the response,
 * stores it through UserDao, marks the shared session as logged in, removes the "login_out"
 * preference and returns RESULT_OK. The register and forgot-password links replace this screen and
 * forward its pending result, while the business link opens on top of it.
 */
package com.fenvetix.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommenUtils;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardManager;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardUtil;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.CommonRequestFactory;

/**
 * 登录: 手机号 + 安全键盘输入的登录密码(loginWithMobile.do)。
 * 登录成功后保存用户、标记会话已登录, 并以 RESULT_OK 返回调用方; 返回键则以取消返回。
 */
public class LoginActivity extends BaseActivity {

	EditText phoneEdit;
	SecurityEditText passwordEdit;
	private SecurityKeyboardManager passwordKeyboard;
	/**
	 * Used both when creating the keyboard manager and when encrypting the field's text.
	 */
	private final String passwordKey = "loginPass";

	@Override
	protected final boolean requiresLogin() {
		return false;
	}

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.main_login);
		navigationBar.setTitle(R.string.login);
		phoneEdit = (EditText) findViewById(R.id.id_login_main_phone_edittext);
		passwordEdit = (SecurityEditText) findViewById(R.id.id_login_main_pwd_edittext);
		// The manager is built for this field's key and stored on the field; onDestroy releases
		// it.
		passwordKeyboard = SecurityKeyboardUtil.createManager(passwordEdit, passwordKey);
		passwordEdit.keyboardManager = passwordKeyboard;

		Button loginButton = (Button) findViewById(R.id.id_login_main_login_button);
		TextView registerText = (TextView) findViewById(R.id.id_login_main_apply_textview);
		TextView forgotText = (TextView) findViewById(R.id.id_login_main_forgetpwd_textview);
		TextView businessText = (TextView) findViewById(R.id.id_login_main_business_textview);
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgotText.setOnClickListener(this);
		businessText.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		int id = v.getId();
		if (id == R.id.id_login_main_login_button) {
			login();
		} else if (id == R.id.id_login_main_apply_textview) {
			forward(RegisterActivity.class);
		} else if (id == R.id.id_login_main_forgetpwd_textview) {
			forward(ForgotPasswordActivity.class);
		} else if (id == R.id.id_login_main_business_textview) {
			// Opened normally, so the login screen stays underneath and keeps its caller's result
			// pending.
			startActivity(new Intent(this, SettingBusinessCooperationActivity.class));
		}
	}

	/**
	 * 注册/找回密码页替代登录页, 登录结果由它们交回本页的调用方
	 */
	private void forward(Class<?> target) {
		Intent intent = new Intent(this, target);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}

	private void login() {
		final String phone = phoneEdit.getText().toString().trim();
		// A number rejected by CommenUtils.isPhoneNumber stops the login with a toast; the
		// password is read only after the number passes.
		if (!CommenUtils.isPhoneNumber(phone)) {
			ToastUtil.show(this, getResources().getString(R.string.login_other_8));
			return;
		}
		// The text comes out encrypted under passwordKey and is passed again through
		// CommonEncrypt.encrypt before sending; a blank value stops the login with a prompt.
		String password = passwordEdit.encryptText(passwordKey).trim();
		if (StringUtil.isBlank(password)) {
			ToastUtil.show(this, R.string.plat_plese_input_your_password);
			return;
		}
		CommonRequestFactory.loginWithMobile(this, new HttpCallback() {
			@Override
			public void onSuccess(HttpResponse response) {
				super.onSuccess(response);
				User user = new User(((BusinessDefaultResponse) response).retData);
				// When the response has no mobile phone, the typed number is used, since
				// PayPwdHelper keys per-user preferences on session.user.mobilePhone.
				if (StringUtil.isBlank(user.mobilePhone)) {
					user.mobilePhone = phone;
				}
				UserDao.getInstance().saveUser(user);

				Session session = ApplicationEx.getInstance().session;
				// The session is shared app-wide through ApplicationEx, so later screens see this
				// user and the logged-in flag.
				session.user = user;
				session.loggedIn = true;
				LklPreferences.getInstance().remove("login_out");

				// RESULT_OK goes to the activity that started the login, including one whose
				// result was forwarded through the register or forgot-password screens.
				setResult(RESULT_OK);
				finish();
			}
		}, phone, CommonEncrypt.encrypt(password)).execute();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the security keyboard whenever the screen stops being visible.
		passwordEdit.hideKeyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		passwordKeyboard.release();
	}
}
