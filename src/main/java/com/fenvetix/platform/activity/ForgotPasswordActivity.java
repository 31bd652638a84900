/*
 * The first step of password recovery: the user enters a phone number and an image captcha, which
 * is fetched from the server as Base64 and shown in captchaImage. Next checks the phone format and
 * a non-blank captcha locally, then asks the server to verify both. captchaLoaded carries the
 * result from the success or failure callback to onRequest, which opens the second step with the
 * phone number. Tapping the image fetches a new captcha, and back returns to LoginActivity.
 */
package com.fenvetix.platform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpRequest;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.CommenUtils;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.component.NavigationBar;

import org.json.JSONObject;

/**
 * 忘记登录密码，输入手机号码，输入处于验证码界面
 *
 */
public class ForgotPasswordActivity extends BaseActivity {

	@Override
	protected final boolean requiresLogin() {
		// Returns false so this screen opens without a login.
		return false;
	}
	
	EditText phoneEdit;
	EditText captchaEdit;
	ImageView captchaImage;
	private Button nextButton;
	/**
	 * Set true when a captcha image loads and when the server accepts the phone and captcha; set
	 * false when that check fails. onRequest reads it to decide whether to move on.
	 */
	boolean captchaLoaded = false;
	
	String phone;
	String captcha;
	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.main_login_retriever_pwd_fristpage);
		this.navigationBar.setTitleResource(R.string.login_retriever);
		phoneEdit = (EditText) this
				.findViewById(R.id.id_login_retrieverpwd_firstpage_phone_edittext);
		captchaEdit = (EditText) this
				.findViewById(R.id.id_login_retrieverpwd_firstpage_rightid_edittext);
		captchaImage = (ImageView) this
				.findViewById(R.id.id_login_retrieverpwd_firstpage_right_imageview);
		nextButton = (Button) this
				.findViewById(R.id.id_login_retrieverpwd_firstpage_next_button);
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean valid = true;
				phone = phoneEdit.getText().toString();
				captcha = captchaEdit.getText().toString();
				// The phone is checked first, so only one toast shows, for the first field that
				// fails.
				if (!CommenUtils.isValidPhone(phone)) {
					valid = false;
					ToastUtil.show(ForgotPasswordActivity.this, getResources().getString(R.string.login_other_8));
				} else if (StringUtil.isBlank(captcha)) {
					valid = false;
					ToastUtil.show(ForgotPasswordActivity.this, R.string.login_input_right_verification_code);
				}
				if (valid) {
					CommonRequestFactory.safeMobileAndImageCode(ForgotPasswordActivity.this, new HttpCallback() {
						@Override
						public final void onSuccess(final HttpResponse response) {
							super.onSuccess(response);
							captchaLoaded = true;
						}

						public final void onFailure(HttpResponse response, Throwable throwable) {
							super.onFailure(response, throwable);
							captchaLoaded = false;
						}

						public final void onRequest(HttpRequest request) {
							super.onRequest(request);
							// onRequest is the finish notification, after onSuccess or onFailure,
							// so the next screen opens only when the server accepted the phone
							// and captcha.
							if (captchaLoaded) {
								Intent intent=new Intent(
										ForgotPasswordActivity.this,
										ForgotPasswordSceondActivity.class);
								intent.putExtra("mobilePhone", phoneEdit.getText().toString());
								// FLAG_ACTIVITY_FORWARD_RESULT passes any pending result request
								// on to the next activity, because this one finishes right away.
								intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
								startActivity(intent);
								ForgotPasswordActivity.this.finish();
							}
						}
					}, phone, captcha).execute();
				}
			}
		});
		captchaImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadImageCode();
			}
		});
		navigationBar.onNavBarClickListener = new NavigationBar.OnNavBarClickListener() {
			public final void onNavBarItemClick(NavigationBar.NavigationBarItem navigationBarItem) {
				if (navigationBarItem == NavigationBar.NavigationBarItem.back) {
					Intent intent2Main = new Intent();
					intent2Main.setClass(ForgotPasswordActivity.this, LoginActivity.class);
					intent2Main.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					ForgotPasswordActivity.this.startActivity(intent2Main);
					ForgotPasswordActivity.this.finish();
				}
			}
		};
		// Fetches the first captcha as the screen opens and records the Login-4 statistics event.
		loadImageCode();
		StatisticManager.getInstance(ForgotPasswordActivity.this).onEvent(StatisticManager.EVENT_TYPE, "Login-4", "0", "");
	}

	/**
	 * request the image verification code and show it
	 */
	public void loadImageCode() {
		CommonRequestFactory.getImageTokenCode(
				this, new HttpCallback() {

					@Override
					public final void onSuccess(final HttpResponse response) {
						super.onSuccess(response);
						// If retData or imageCode is missing, the exception is caught and s stays
						// empty, so decodeBase64Image returns null and the image is cleared.
						JSONObject obj = ((BusinessDefaultResponse) response).retData;
						String s = "";
						try {
							s = obj.getString("imageCode");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Bitmap bitmap = decodeBase64Image(s);
						captchaImage.setImageBitmap(bitmap);
						captchaLoaded = true;
					}

					public final void onFailure(HttpResponse response, Throwable throwable) {
						super.onFailure(response, throwable);
					}

				}).execute();
	}

	/**
	 * Decodes Base64 (default flags) image bytes. Returns null on bad input instead of
	 * throwing.
	 */
	public static Bitmap decodeBase64Image(String encodedImageData) {
		Bitmap bitmap = null;
		try {
			// Base64.decode throws on malformed input, and decodeByteArray returns null for bytes
			// that are not an image.
			byte[] imageBytes = Base64.decode(encodedImageData, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
