/*
 * Second step of recovering the login password: it shows the last four digits of the "mobilePhone"
 * extra, sends an SMS code on request and checks the typed code with the server. The get-code
 * button starts a worker thread that posts a message each second to countdownHandler, which
 * decrements countdown and relabels the button on the UI thread. countdown and counting together
 * decide whether another code may be sent. A verified code yields a uuid that is passed with the
 * phone number to the third step.
 */
package com.fenvetix.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.ui.component.NavigationBar;

/**
 * 忘记登录密码第二步: 向手机号(上一步的 mobilePhone)发送短信验证码并校验, 通过后进入设置新密码
 */
public class ForgotPasswordSceondActivity extends BaseActivity {

	String mobilePhone;
	TextView lastFourText;
	EditText codeEdit;
	Button getCodeButton;

	/** 短信重发间隔(秒) */
	static int countdownSeconds = 60;
	/**
	 * Counts down from countdownSeconds and equals it only before a countdown starts or right
	 * after a reset.
	 */
	int countdown = countdownSeconds;
	/** 倒计时是否在运行 */
	boolean counting = false;

	@Override
	protected final boolean requiresLogin() {
		return false;
	}

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.main_login_retriever_pwd_secondpage);
		navigationBar.setTitle(R.string.login_retriever_title_2);
		mobilePhone = getIntent().getStringExtra("mobilePhone");
		lastFourText = (TextView) findViewById(R.id.id_login_retrieverpwd_secondpage_last4phonenum_textview);
		codeEdit = (EditText) findViewById(R.id.id_login_retrieverpwd_secondpage_code_edittext);
		getCodeButton = (Button) findViewById(R.id.id_login_retrieverpwd_secondpage_getcode_button);
		// Requires the extra to be present and at least four characters long; e.g. 13800001234
		// shows 1234.
		lastFourText.setText(mobilePhone.substring(mobilePhone.length() - 4));
		getCodeButton.setOnClickListener(this);
		findViewById(R.id.id_login_retrieverpwd_secondpage_next_button).setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		if (v.getId() == R.id.id_login_retrieverpwd_secondpage_getcode_button) {
			// A finished countdown is reset at the start of the next tap, which then passes the
			// check below and sends a new code on that same tap.
			if (countdown <= 0) {
				countdown = countdownSeconds;
				counting = false;
			}
			// 倒计时内不重复发送
			if (countdown == countdownSeconds && !counting) {
				// counting is set before the thread starts, so a second tap in the first second,
				// while countdown still equals countdownSeconds, does not send again.
				counting = true;
				new Thread(new TimeSixtyThread()).start();
				// The send uses a plain HttpCallback, so the countdown runs whether or not the
				// request succeeds.
				CommonRequestFactory.sendFindLoginPwdSmsCode(this, new HttpCallback(), mobilePhone).execute();
			}
		} else if (v.getId() == R.id.id_login_retrieverpwd_secondpage_next_button) {
			String code = codeEdit.getText().toString().trim();
			if (StringUtil.isBlank(code)) {
				ToastUtil.show(this, R.string.login_input_verification_code);
				return;
			}
			CommonRequestFactory.safeFindLoginPwdSmsCode(this, new HttpCallback() {
				@Override
				public void onSuccess(HttpResponse response) {
					super.onSuccess(response);
					Intent intent = new Intent(ForgotPasswordSceondActivity.this, ForgotPasswordThirdActivity.class);
					intent.putExtra("mobilePhone", mobilePhone);
					// The uuid from the server's retData is what the third step needs to set the
					// new password.
					intent.putExtra("uuid", ((BusinessDefaultResponse) response).retData.optString("uuid"));
					// FLAG_ACTIVITY_FORWARD_RESULT together with finish passes this screen's
					// pending result on to the next screen, so the flow's result reaches whoever
					// started it.
					intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(intent);
					finish();
				}
			}, mobilePhone, code).execute();
		}
	}

	/**
	 * 返回登录页
	 */
	@Override
	public void onNavBarItemClick(NavigationBar.NavigationBarItem item) {
		// Back opens a new login screen and forwards the pending result instead of simply
		// finishing.
		if (item == NavigationBar.NavigationBarItem.back) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent);
			finish();
		}
	}

	final Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 3 is the one the countdown thread sends; other messages pass straight
			// through.
			if (msg.what == 3) {
				countdown -= 1;
				// At 0 or below the button gets its normal label back; above 0 it shows the
				// remaining seconds followed by a resource suffix, e.g. 59, then 58.
				if (countdown <= 0) {
					getCodeButton.setText(getString(R.string.login_get_verification_code));
				} else {
					getCodeButton.setText(countdown + getString(R.string.login_other_15));
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 每秒发送一次倒计时消息, 直到倒计时结束
	 */
	public class TimeSixtyThread implements Runnable {
		@Override
		public void run() {
			// Runs until the handler has counted down to 0; an exception from the sleep is
			// swallowed and the loop continues.
			while (countdown > 0) {
				try {
					Thread.sleep(1000);
					countdownHandler.sendEmptyMessage(3);
				} catch (Exception e) {
				}
			}
		}
	}
}
