/*
 * Change-password screen with three secure-keyboard fields, each bound to its own keyboard manager
 * and tag. Tapping OK checks that all three are filled, 6 to 20 characters and free of spaces,
 * that new and confirmation match and that new differs from old. The values are then encrypted
 * with CommonEncrypt and sent through SettingRequestFactory.modifyLoginPwd. On success a
 * confirmation layout appears and the activity closes after one second; on failure the error
 * message is toasted. initContent must run before onClick, onStop and onDestroy, since they use
 * the fields it sets.
 */
package com.fenvetix.credit.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.credit.activity.common.CommonToast;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.RuleUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardManager;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardUtil;
import com.fenvetix.platform.request.SettingRequestFactory;

public class ModifyPasswordActivity extends AppBaseActivity implements
		View.OnClickListener {
	private SecurityEditText oldPasswordEdit;
	private SecurityEditText newPasswordEdit;
	private SecurityEditText confirmPasswordEdit;
	private Button okButton;

	private SecurityKeyboardManager oldKeyboard;
	private SecurityKeyboardManager newKeyboard;
	private SecurityKeyboardManager confirmKeyboard;
	
	LinearLayout okLayout;

	/**
	 * Each tag is given both to createManager and to encryptText, so a field is read under the
	 * same tag its manager was created with.
	 */
	private String oldKeyTag = "old";
	private String newKeyTag = "new";
	private String confirmKeyTag = "sue";

	@Override
	protected final boolean requiresLogin() {
		return false;
	}

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_modifypassword);

		navigationBar.setTitle(R.string.setting_moditypassword);

		oldPasswordEdit = (SecurityEditText) this
				.findViewById(R.id.id_modifypassword_old_edittext);
		newPasswordEdit = (SecurityEditText) this
				.findViewById(R.id.id_modifypassword_new_edittext);
		confirmPasswordEdit = (SecurityEditText) this
				.findViewById(R.id.id_modifypassword_makesure_edittext);

		oldPasswordEdit.setFilters(RuleUtil.getLengthFilters());
		oldKeyboard = SecurityKeyboardUtil.createManager(oldPasswordEdit,
				oldKeyTag);
		// The field keeps its own manager in keyboardManager, so the edit and its keyboard refer
		// to each other.
		oldPasswordEdit.keyboardManager = oldKeyboard;

		newPasswordEdit.setFilters(RuleUtil.getLengthFilters());
		newKeyboard = SecurityKeyboardUtil.createManager(newPasswordEdit,
				newKeyTag);
		newPasswordEdit.keyboardManager = newKeyboard;

		confirmPasswordEdit.setFilters(RuleUtil.getLengthFilters());
		confirmKeyboard = SecurityKeyboardUtil.createManager(
				confirmPasswordEdit, confirmKeyTag);
		confirmPasswordEdit.keyboardManager = confirmKeyboard;

		okButton = (Button) this.findViewById(R.id.id_modifypassword_ok_button);
		okLayout = (LinearLayout) this.findViewById(R.id.id_modifypassword_ok_layout);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_modifypassword_ok_button:
				// Values are read through encryptText under each field's tag; the length checks
				// below use the fields' mask text, since the cipher text does not show the length.
				String oldPassword = oldPasswordEdit
						.encryptText(oldKeyTag).trim();
				String newPassword = newPasswordEdit
						.encryptText(newKeyTag).trim();
				String confirmPassword = confirmPasswordEdit
						.encryptText(confirmKeyTag).trim();
				// Checks run in field order: the first empty field shows its own prompt and stops
				// the handler.
				if (oldPassword.length() == 0) {
					CommonToast.createIconToast(this,
							getResources().getString(R.string.setting_input_old_password)).show();
					return;
				}
				if (newPassword.length() == 0) {
					CommonToast.createIconToast(this,
							getResources().getString(R.string.setting_input_new_password)).show();
					return;
				}
				if (confirmPassword.length() == 0) {
					CommonToast.createIconToast(this,
							getResources().getString(R.string.setting_input_makesure_password)).show();
					return;
				}
				// A mask length of 5 or 21 fails and 6 to 20 inclusive passes; a space in any
				// value read via encryptText also fails.
				if (oldPasswordEdit.length() < 6
						|| oldPassword.contains(" ")
						|| newPasswordEdit.length() < 6 || newPassword.contains(" ")
						|| confirmPasswordEdit.length() < 6
						|| confirmPassword.contains(" ")
						|| oldPasswordEdit.length() > 20
						|| newPasswordEdit.length() > 20
						|| confirmPasswordEdit.length() > 20) {
					CommonToast.createIconToast(this,
							getResources().getString(R.string.setting_password_tips_format)).show();
					return;
				}
				
				// The mismatch check comes before the same-as-old check, so differing new and
				// confirm values never reach the later check.
				if (!newPassword.equals(confirmPassword)) {
					CommonToast.createIconToast(
									this,
									getResources().getString(
											R.string.setting_password_tips_old_new_Inconsistent))
							.show();
					return;
				}
				
				// Unlike the other checks, this case uses an error toast rather than an icon
				// toast.
				if (oldPassword.equals(newPassword)) {
					CommonToast.createErrorToast(
									this,
									getResources().getString(
											R.string.setting_password_tips_same))
							.show();
					return;
				}

				// Each value read via encryptText is encrypted again with CommonEncrypt before it
				// is sent.
				String oldPass = CommonEncrypt.encrypt(oldPassword);
				String  newPass= CommonEncrypt.encrypt(newPassword);
				String confrimPass = CommonEncrypt.encrypt(confirmPassword);
				// The request is built and executed at once; both callbacks call super first.
				SettingRequestFactory.modifyLoginPwd(this , new HttpCallback() {
					@Override
					public final void onSuccess(HttpResponse res) {
						super.onSuccess(res);
						okLayout.setVisibility(View.VISIBLE);
						// The one-second delay keeps okLayout visible before finish closes the
						// screen.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								finish();
							}
						}, 1000);
					};

					@Override
					public final void onFailure(HttpResponse res, Throwable e) {
						super.onFailure(res, e);
						ToastUtil.show(ModifyPasswordActivity.this,
								e.getMessage());
					};
				}, oldPass, newPass, confrimPass, "").execute();
				break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Keyboards are hidden on every stop, while keyboard managers are released only in
		// onDestroy.
		oldPasswordEdit.hideKeyboard();
		newPasswordEdit.hideKeyboard();
		confirmPasswordEdit.hideKeyboard();
	}
	
	/**
	 * Releases the three managers created in initContent.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		oldKeyboard.release();
		newKeyboard.release();
		confirmKeyboard.release();
	}

}
