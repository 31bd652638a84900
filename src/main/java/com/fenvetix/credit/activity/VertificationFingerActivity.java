/*
 * Fingerprint check screen for a user who already has a session. It shows the masked phone number
 * and an animated hint, then, on API 23 and later, asks the system fingerprint service to
 * authenticate. A match records a statistics event and opens the "main" business. Three failed
 * matches in a row, or any authentication error other than cancellation, show a dialog whose
 * button logs out. A system cancellation only sets scanCanceled, and onResume restarts the scan
 * from that flag; the login text also logs out, clearing local login state once the server
 * answers.
 */
package com.fenvetix.credit.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvetix.credit.R;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.common.LoginUtil;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.dialog.AlertDialog;

/**
 * 指纹验证界面
 * 
 * 
 */
public class VertificationFingerActivity extends FragmentActivity {
	private TextView phoneView;
	private TextView loginView;

	private FingerprintManager fingerprintManager;
	private KeyguardManager keyguardManager;
	private CancellationSignal cancelSignal;
	
	/**
	 * Consecutive failed matches; reset to 0 on success and when the re-login dialog button is
	 * pressed.
	 */
	private int failCount = 0;
	/**
	 * Set when the system cancels a scan, so onResume knows to start a new one.
	 */
	private boolean scanCanceled = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fresco must be set up before setContentView inflates the SimpleDraweeView in the layout.
		Fresco.initialize(this);
		setContentView(R.layout.activity_vertication_finger);

		initViews();
		
		fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
		keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

		showMaskedPhone();
		loginView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				logout();
			}
		});
		// FingerprintManager exists only from API 23, so earlier devices show the screen without
		// scanning.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			startAuthentication(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts only after a cancellation; a scan that is still running is left alone.
		if (scanCanceled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			scanCanceled = false;
			startAuthentication(null);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void initViews() {
		phoneView = (TextView) findViewById(R.id.id_ver_finger_phone);
		loginView = (TextView) findViewById(R.id.id_ver_finger_login);
		gifView = (SimpleDraweeView) findViewById(R.id.id_ver_finger_gif);
		
		Fresco.initialize(this);
		// Autoplay makes the gif animate as soon as it loads.
		DraweeController draweeController = Fresco.newDraweeControllerBuilder()
				.setAutoPlayAnimations(true)
				.setUri("http://cdn.example/web/appClientAdmin/finger_white.gif").build();
		gifView.setController(draweeController);
		
	}

	private void showMaskedPhone() {
		String phone = ApplicationEx.getInstance().session.user.mobilePhone;

		// Only an 11-character number is masked; otherwise phoneView keeps its layout text.
		if (phone.isEmpty() || phone.length() != 11) {
			return;
		}

		// Keeps the first 3 and last 4 characters, so "12345678901" shows as "123****8901".
		StringBuilder sb = new StringBuilder();
		sb.append(phone.substring(0, 3));
		sb.append("****");
		sb.append((phone.substring(phone.length() - 4, phone.length())));
		phoneView.setText(sb.toString());

	}
	
	private void logout() {
		// The success callback is the only path that clears local login state and leaves this
		// screen.
		CommonRequestFactory.logout(this, new HttpCallback() {
			@Override
			public void onSuccess(HttpResponse baseResponse) {
				super.onSuccess(baseResponse);

				// Local login state is cleared only when the server answers the logout; otherwise
				// the user stays on this page.
				LklPreferences.getInstance().putBoolean("login_out", true);
				ApplicationEx.getInstance().session.loggedIn = false;
				LoginUtil.clearLoginState();
				BusinessLauncher.launch(VertificationFingerActivity.this, "main");
				VertificationFingerActivity.this.finish();

			}
		}).execute();
	}

	private SimpleDraweeView gifView;
	/** Starts fingerprint authentication */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void startAuthentication(FingerprintManager.CryptoObject cryptoObject) {
		// Without the USE_FINGERPRINT permission, a toast is shown and no scan starts.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.USE_FINGERPRINT)
				!= PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(this, "没有指纹识别权限", Toast.LENGTH_SHORT).show();
			return;
		}
		// A null CryptoObject means the result is not tied to any key; flags are 0.
		fingerprintManager.authenticate(cryptoObject, cancelSignal, 0, authCallback, null);
	}
	
	
	@TargetApi(Build.VERSION_CODES.M)
	FingerprintManager.AuthenticationCallback authCallback = new FingerprintManager.AuthenticationCallback() {

		@Override
		public void onAuthenticationError(int errorCode, CharSequence errString) {
			// A scan the system cancels, for example when the app goes to the background, starts
			// again on resume; every other error shows the too-many-attempts dialog that forces a
			// re-login.
			if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
				scanCanceled = true;
				return;
			}
			DialogController.getInstance().showDialog(VertificationFingerActivity.this,
					"提示", "验证达到最大次数，请重新登录！", "重新登录",
					new AlertDialog.Builder.AlertDialogClickListener() {
						@Override
						public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog s) {
							// Resets the count so a later scan starts from zero.
							failCount = 0;
							logout();
						}
					});

		}

		@Override
		public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

		}

		@Override
		public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
			// 指纹校验成功，正常登录。
				failCount = 0;
			// 指纹登录统计
				StatisticManager.getInstance(VertificationFingerActivity.this)
						.onEvent("Fingerprint", "Fingerprint-2", "1",
								"", "");
			// Opens main and closes this screen so Back does not return to it.
			BusinessLauncher.launch(VertificationFingerActivity.this, "main");
			finish();
		}

		@Override
		public void onAuthenticationFailed() {
			// With the limit of 3, the first and second failures show a retry toast and the third
			// shows the re-login dialog.
			failCount = failCount + 1;
			if(failCount >= 3){
				DialogController.getInstance().showDialog(VertificationFingerActivity.this,
						"提示", "验证达到最大次数，请重新登录！", "重新登录",
						new AlertDialog.Builder.AlertDialogClickListener() {
							@Override
							public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog s) {
								failCount = 0;
								logout();
							}
						});
			}else{
				ToastUtil.show(VertificationFingerActivity.this, "验证失败，请再来一次！");
			}
		}
	};

}
