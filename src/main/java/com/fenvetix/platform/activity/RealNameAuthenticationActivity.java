/*
 * Runs a real-name verification screen: the user enters a name, an ID card number and an SMS code
 * sent to the session's mobile phone, then submits them to update the user profile. A background
 * TimeSixtyThread posts a tick message every second to the handler. The handler decrements
 * secondsLeft and relabels the code button, so the click listener, the thread and the handler all
 * share that counter. On a successful submit the session user is renamed, saved and marked logged
 * in, and the activity finishes with RESULT_OK. The intent extra userFlag decides whether the
 * agreement row is shown, and so whether agreement is required.
 */
package com.fenvetix.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpRequest;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.common.CommonWebActivity;
import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommenUtils;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.ui.component.NavigationBar;

import org.json.JSONObject;

public class RealNameAuthenticationActivity extends BaseActivity {

	TextView phoneView;
	EditText nameInput, idInput, codeInput;
	Button getCodeButton, commitButton;
	CheckBox agreeCheckBox;
	LinearLayout agreeLayout;
	TextView agreeTextView;
	/**
	 * Length of the code countdown in seconds. It is static, so every instance shares it, and
	 * getCodeButton only starts a new countdown when secondsLeft equals it.
	 */
	static int countdownTotal = 60;
	/**
	 * Only the handler decrements this, on the main thread, and TimeSixtyThread reads it to decide
	 * when to stop. It stays at 60 until the first request and is reset to 60 by the next click
	 * after it reaches 0.
	 */
	int secondsLeft = countdownTotal;

	@Override
	protected final boolean requiresLogin() {
		// Returning false lets the screen open without login, yet initContent still reads
		// session.user, so a session user must exist before this activity starts.
		return false;
	}

	/**
	 * Mode passed by the caller as the intent extra userFlag; a missing extra becomes "0".
	 */
	private String userFlag = "";

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		// Pans the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.main_membership_apply_realname_authentication);
		navigationBar.setTitle(R.string.realname_authentication);
		userFlag = getIntent().getStringExtra("userFlag");
		if (userFlag == null) {
			userFlag = "0";
		}
		phoneView = (TextView) this
				.findViewById(R.id.id_realname_authentication_phone_textview);
		nameInput = (EditText) this
				.findViewById(R.id.id_realname_authentication_name_edittext);
		idInput = (EditText) this
				.findViewById(R.id.id_realname_authentication_id_edittext);
		codeInput = (EditText) this
				.findViewById(R.id.id_realname_authentication_verification_code_edittext);
		getCodeButton = (Button) this
				.findViewById(R.id.id_realname_authentication_getcode_button);
		commitButton = (Button) this
				.findViewById(R.id.id_realname_authentication_commit_button);
		agreeCheckBox = (CheckBox) this
				.findViewById(R.id.id_realname_authentication_checkbox);
		agreeTextView = (TextView) this
				.findViewById(R.id.id_realname_authentication_agree_textview);
		agreeLayout = (LinearLayout) this
				.findViewById(R.id.id_realname_authentication_agree_layout);
		// Flags "3" and "4" hide the agreement row and "0" shows it; any other value keeps the
		// layout's own visibility. INVISIBLE makes isShown() false, which lets the commit step
		// skip the agreement check.
		if (userFlag.equals("4")
				|| userFlag.equals("3")) {
			agreeLayout.setVisibility(View.INVISIBLE);
		} else if (userFlag.equals("0")) {
			agreeLayout.setVisibility(View.VISIBLE);
		}
		// The number shown here is also the one the SMS request and the submit send, read back
		// from this view.
		phoneView.setText(ApplicationEx.getInstance().session.user.mobilePhone);
		navigationBar.onNavBarClickListener = new NavigationBar.OnNavBarClickListener() {

			@Override
			public void onNavBarItemClick(NavigationBar.NavigationBarItem item) {
				// The action item opens the membership description page in CommonWebActivity, with
				// the JSON in the bundle naming the page. CLEAR_TOP with SINGLE_TOP reuses an
				// instance of that activity already in the task rather than stacking another.
				if (item == NavigationBar.NavigationBarItem.action) {
					try {
						Bundle mBundleviplevel = new Bundle();
						JSONObject mJsonviplevel = new JSONObject();
						mJsonviplevel.put("pageTitle", "会员说明");
						mJsonviplevel.put("pageName", "agreement_member");
						mBundleviplevel.putString("data",
								mJsonviplevel.toString());
						Intent intent = new Intent(
								RealNameAuthenticationActivity.this,
								CommonWebActivity.class);
						intent.putExtra("BUSINESS_BUNDLE_KEY",
								mBundleviplevel);
						intent.putExtra("BUSINESS_TYPE_KEY",
								"entry:agreements.displayagreement");
						intent.putExtra("BUSINESS_TITLE_KEY", "会员说明");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						RealNameAuthenticationActivity.this.startActivity(intent);
					} catch (Exception e) {
						e.getMessage();
						LogUtil.log();
					}
				} else if (item == NavigationBar.NavigationBarItem.back) {
					RealNameAuthenticationActivity.this.finish();
				}
			}
		};
		// Opens the service agreement the same way as the navigation action, with a different page
		// name and title.
		agreeTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Bundle mBundle = new Bundle();
					JSONObject mJson = new JSONObject();
					mJson.put("pageTitle", "云桥信用服务协议");
					mJson.put("pageName", "agreement_protocol");
					mBundle.putString("data", mJson.toString());
					Intent intent = new Intent(
							RealNameAuthenticationActivity.this,
							CommonWebActivity.class);
					intent.putExtra("BUSINESS_BUNDLE_KEY", mBundle);
					intent.putExtra("BUSINESS_TYPE_KEY",
							"entry:agreements.displayagreement");
					intent.putExtra("BUSINESS_TITLE_KEY", "云桥信用服务协议");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					RealNameAuthenticationActivity.this.startActivity(intent);
				} catch (Exception e) {
					e.getMessage();
					LogUtil.log();
				}
			}
		});
		agreeCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only recolours the agreement text; the commit step reads the checked
						// state again.
						if (isChecked) {
							agreeTextView.setTextColor(getResources().getColor(
									R.color.main_navigation_bg));
						} else {
							agreeTextView.setTextColor(getResources().getColor(
									R.color.plat_black_font_color));
						}
					}
				});
		getCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Example: after 60 ticks secondsLeft is 0, so a click resets it to 60 and the
				// next check passes. A click while it is between 1 and 59 does nothing, which
				// blocks repeated SMS requests during the countdown.
				if (secondsLeft <= 0) {
					secondsLeft = countdownTotal;
				}
				if (secondsLeft == countdownTotal) {
					// The thread sends its first tick at once, so right after the click the button
					// shows 59 followed by the suffix string.
					new Thread(new TimeSixtyThread(
							RealNameAuthenticationActivity.this)).start();

					// Requests an SMS code for the displayed phone number; both callbacks only
					// defer to the HttpCallback defaults.
					CommonRequestFactory
							.sendUpdateUserInfoSmsCode(
									RealNameAuthenticationActivity.this,
									new HttpCallback() {

										@Override
										public void onSuccess(
												HttpResponse response) {
											super.onSuccess(response);
										}

										@Override
										public void onFailure(
												HttpResponse response,
												Throwable error) {
											super.onFailure(response, error);
										}
									}, phoneView.getText().toString()).execute();

				}
			}
		});
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Fields are checked in the order name, ID number, code, agreement; the first
				// failure shows its toast and stops the submit.
				final String name = nameInput.getText().toString();
				if (name.length() == 0) {
					ToastUtil.show(
							RealNameAuthenticationActivity.this,
							getResources().getString(
									R.string.login_other_9));
					return;
				}
				final String id = idInput.getText().toString();
				if (!CommenUtils.isValidIdCard(id)) {
					ToastUtil.show(
							RealNameAuthenticationActivity.this,
							getResources().getString(
									R.string.login_other_17));
					return;
				}
				String code = codeInput.getText().toString();
				if (code.length() == 0) {
					ToastUtil.show(
							RealNameAuthenticationActivity.this,
							getResources()
									.getString(
											R.string.login_input_verification_code));
					return;
				}

				// The checkbox is enforced only while the agreement row is actually visible on
				// screen.
				if (!agreeCheckBox.isChecked()&&agreeLayout.isShown()) {
					ToastUtil.show(
							RealNameAuthenticationActivity.this,
							getResources().getString(R.string.login_other_14));
					return;
				}

				// Sends phone, ID number, code and name; nothing in the session changes until the
				// server answers successfully.
				CommonRequestFactory.updateUserInfo(
						RealNameAuthenticationActivity.this,
						new HttpCallback() {
							@Override
							public void onRequest(HttpRequest request) {
								super.onRequest(request);
							}

							@Override
							public void onSuccess(HttpResponse response) {
								super.onSuccess(response);
								// Puts the entered name on the in-memory session user, saves it
								// through UserDao and marks the session logged in.
								Session session = ApplicationEx.getInstance().session;
								User user = session.user;
								user.customerName = name;
								UserDao.getInstance().saveUser(user);
								session.user = user;
								session.loggedIn = true;
								// Removes the login_out preference key if present, so it no longer
								// records a logout.
								if (LklPreferences.getInstance().contains("login_out")) {
									LklPreferences.getInstance().remove(
											"login_out");
								}
								// RESULT_OK tells the calling activity that verification
								// succeeded.
								RealNameAuthenticationActivity.this.setResult(RESULT_OK);
								finish();

							}

							@Override
							public void onFailure(HttpResponse response,
									Throwable error) {
								super.onFailure(response, error);
							}
						}, phoneView.getText().toString(), id, code, name).execute();
			}
		});
	}

	// Counts the verification-code button down on each tick (message 3)
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// Runs on the main thread, so the decrement and the button text change together.
				// At 0 the button gets its original label back, and the next click can start a new
				// countdown.
				secondsLeft--;
				if (secondsLeft <= 0) {
					getCodeButton
							.setText(getString(R.string.login_get_verification_code));
				} else {
					getCodeButton.setText(secondsLeft
							+ getString(R.string.login_other_15));

				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// Sends a countdown tick to the handler once a second until the counter runs out
	public static class TimeSixtyThread implements Runnable {
		final RealNameAuthenticationActivity activity;

		public TimeSixtyThread(RealNameAuthenticationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Each pass posts one tick and then sleeps a second. The loop ends after about 60
			// passes, because each tick makes the handler lower the counter it checks.
			while (activity.secondsLeft > 0) {
				try {
					Message msg = new Message();
					msg.what = 3;
					activity.handler.sendMessage(msg);
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
		}
	}

}
