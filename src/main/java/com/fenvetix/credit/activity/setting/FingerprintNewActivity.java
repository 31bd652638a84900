/*
 * Screen for turning the stored fingerprint-login flag on or off. Before any listen it checks for
 * API level M and fingerprint hardware, and on every session resume it rechecks that a secure lock
 * screen and enrolled fingerprints exist. Turning the flag on goes through a password dialog, a
 * server password check, a bottom fingerprint dialog and a FingerprintManager listen, and the
 * authentication callback then writes the flag and switch image. The password callback, the
 * dialog's close listener and the authentication callback share cancellationSignal,
 * fingerprintDialog, firstAttempt and failedAttempts. Turning the flag off only asks for
 * confirmation.
 */
package com.fenvetix.credit.activity.setting;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.credit.activity.main.dialog.FingerprintDialog;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.request.SettingRequestFactory;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.dialog.AlertDialog;

public class FingerprintNewActivity extends AppBaseActivity{
    /** 指纹登录开关在应用配置中的键 */
    public static final String FINGERPRINT_LOGIN_KEY = "fingerprint_login";

    /**
     * Acts as the on/off switch; its drawable (on_btn or off_btn) is updated together with the
     * stored flag so the two stay in step.
     */
    private ImageView fingerprintImage;

    /**
     * Both managers are used only on paths that have already checked for API level M.
     */
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;

    /**
     * Lets authenticate() start only once while a listen is active. It is set back to true when the
     * fingerprint dialog is closed or a finger matches, so a later successful password check starts
     * a new listen.
     */
    private boolean firstAttempt = true;
    /**
     * A new signal is made for each listen; it is cancelled when the fingerprint dialog is closed
     * and in onDestroy.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Rebuilt on each successful password check, before the listen starts, so the authentication
     * callbacks always find a dialog to dismiss or update.
     */
    private FingerprintDialog fingerprintDialog;
    /**
     * Counts non-matching fingers in the current flow; it is reset to 0 when an alert is
     * confirmed, and when the gesture-password notice is shown.
     */
    private int failedAttempts = 0;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhiwen);
        navigationBar.setTitleResource(R.string.setting_gesture_zhiwen);

        fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        initViews();
        // Views and the switch listener are set up first; on unsupported devices this shows a
        // dialog whose button finishes the screen.
        checkHardwareSupport();

        StatisticManager.getInstance(this).onEvent("Fingerprint", "Fingerprint-1", "1", "", "");
    }

    @Override
    protected void onSessionResume() {
        super.onSessionResume();
        if (Build.VERSION.SDK_INT >= VERSION_CODES.M) {  //在发生页面切换后需要重做指纹状态验证
            if(fingerprintManager.isHardwareDetected()) {
                // Checked again on every resume so that a return from the system settings page
                // reflects any lock screen or fingerprint added there.
                checkFingerprintEnrolled();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops an active listen when the screen goes away; the resulting cancel error is ignored
        // by authCallback.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {
        fingerprintImage = (ImageView) findViewById(R.id.id_finger_image);

        // The switch image starts from the stored flag, not from the fingerprint state of the
        // device.
        if (LklPreferences.getInstance().getBoolean(FINGERPRINT_LOGIN_KEY)) {
            fingerprintImage.setImageResource(R.drawable.on_btn);
        } else {
            fingerprintImage.setImageResource(R.drawable.off_btn);
        }

        fingerprintImage.setOnClickListener(switchClickListener);
    }

    private void checkFingerprintEnrolled() {
        // The dialog appears if either the lock screen is not secure or no finger is enrolled.
        // Cancel closes the screen; the other button opens the general system Settings page and
        // leaves this screen open, so the next resume checks again.
        if (!keyguardManager.isKeyguardSecure() || !fingerprintManager.hasEnrolledFingerprints()) {
            DialogController.getInstance().showDialog(this, "提示", "您需要先再本机系统设置中添加指纹才能使用此功能。", "取消", "去设置", "", new AlertDialog.Builder.AlertDialogClickListener() {
                @Override
                public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog dialogHolder) {
                    switch (which) {
                        case LEFT_BUTTON:
                            dialogHolder.dismiss();
                            finish();
                            break;
                        case RIGHT_BUTTON:
                            dialogHolder.dismiss();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                            break;
                    }
                }
            });
        }
    }

    private void checkHardwareSupport() {
        if (Build.VERSION.SDK_INT >= VERSION_CODES.M) {
            // On API level M and above only missing hardware is unsupported; below M every device
            // gets the unsupported dialog.
            if(!fingerprintManager.isHardwareDetected()) {
                showUnsupportedDialog();
            }
        } else {
            showUnsupportedDialog();
        }
    }

    private void showUnsupportedDialog() {
        new android.support.v7.app.AlertDialog.Builder(this).setTitle("提示").setMessage("抱歉，暂不支持该型号手机！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    private void authenticateFingerprint(FingerprintManager.CryptoObject cryptoObject) {
        //Start listening for fingerprints.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            // Without USE_FINGERPRINT no listen is started and the fingerprint dialog stays open
            // with nothing to report to it.
            Toast.makeText(this, "没有指纹识别权限", Toast.LENGTH_SHORT).show();
        } else {
            cancellationSignal = new CancellationSignal();
            // Flags are 0 and the handler is null, so results arrive on the main looper through
            // authCallback; with a null CryptoObject a success proves only that an enrolled finger
            // matched.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, authCallback, null);
        }
    }

    private void showPasswordVerifyDialog() {
        // The prompt names the logged-in user by mobile phone number, formatted into the string
        // resource.
        String nickname = ApplicationEx.getInstance().session.user.mobilePhone;
        String message = String.format(getString(R.string.managepwd_current_user_text), nickname);
        // The dialog hands back the entered password encrypted as a login password.
        DialogController.getInstance().showPasswordInputDialog(this, message, null, null, null, new DialogController.DialogConfirmClick() {
            @Override
            public void onConfirm(Object input) {
                // onCancel does nothing, so cancelling leaves the switch off and no request is
                // sent.
                verifyPassword((String)input);
            }
            @Override
            public void onCancel() {
            };
        });
    }

    private void verifyPassword(String password){
        // Only a successful password check continues to the fingerprint step; onFailure adds
        // nothing to the base callback's handling.
        SettingRequestFactory.checkPwdInvalid(this, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse data) {
                super.onSuccess(data);

                if (Build.VERSION.SDK_INT >= VERSION_CODES.M) {
                    StatisticManager.getInstance(FingerprintNewActivity.this).onEvent("Fingerprint", "Fingerprint-1-1", "1", "", "");

                    // The dialog is placed at the bottom of the screen, full width and as tall as
                    // its content, with no window padding.
                    fingerprintDialog = new FingerprintDialog(FingerprintNewActivity.this, R.style.select_phone_style);
                    Window window = fingerprintDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度填满屏
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
                    window.setAttributes(lp);
                    window.setWindowAnimations(R.style.dialogStyle);
                    fingerprintDialog.show();
                    fingerprintDialog.setOnCloseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing dismisses the dialog, cancels the listen and allows the next
                            // password check to start a new one.
                            fingerprintDialog.dismiss();
                            if (cancellationSignal != null) {
                                cancellationSignal.cancel();
                            }
                            firstAttempt = true;
                        }
                    });

                    // A new listen starts unless one is still active; closing the dialog
                    // cancels the listen, and it or a match sets firstAttempt back to true.
                    if (firstAttempt) {
                        firstAttempt = false;
                        // Passing null means no key is tied to this authentication.
                        authenticateFingerprint(null);
                    }
                }
            }

            @Override
            public void onFailure(HttpResponse data, Throwable error) {
                super.onFailure(data, error);
            }
        }, password).execute();
    }

    FingerprintManager.AuthenticationCallback authCallback = new FingerprintManager.AuthenticationCallback() {

        // Fired for hardware lockout and for cancellation alike. A cancellation is ignored;
        // otherwise the same "maximum attempts" alert is shown, and confirming it disables the
        // flag and closes the screen.
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // FINGERPRINT_ERROR_CANCELED comes from the close listener or onDestroy calling
            // cancel, so it must not raise the lockout alert.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                return;
            }
            // A failure count of 3 may already have dismissed the dialog, hence the isShowing
            // check.
            if (fingerprintDialog.isShowing()) {
                fingerprintDialog.dismiss();
            }

            DialogController.getInstance().showAlert(FingerprintNewActivity.this, "提示", "验证达到最大次数，请稍候再试！", "我知道了", new AlertDialog.Builder.AlertDialogClickListener() {
                @Override
                public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog dialogHolder) {
                    LklPreferences.getInstance().putBoolean(FINGERPRINT_LOGIN_KEY, false);
                    fingerprintImage.setImageResource(R.drawable.off_btn);

                    failedAttempts = 0;
                    finish();
                }
            });
        }

        // Help messages such as a partial or dirty read are not shown to the user.
        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            fingerprintDialog.dismiss();
            // The listen is over after a match, so the next password check may start a new one.
            firstAttempt = true;
            DialogController.getInstance().showAlert(FingerprintNewActivity.this, "提示", "指纹登录设置成功！", "我知道了", new AlertDialog.Builder.AlertDialogClickListener() {
                @Override
                public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog dialogHolder) {
                    // The flag and the image change only when the user taps the alert's button.
                    LklPreferences.getInstance().putBoolean(FINGERPRINT_LOGIN_KEY, true);
                    fingerprintImage.setImageResource(R.drawable.on_btn);

                    failedAttempts = 0;
                    StatisticManager.getInstance(FingerprintNewActivity.this).onEvent("Fingerprint", "Fingerprint-1-2", "1", "", "");
                }
            });
        }

        @Override
        public void onAuthenticationFailed() {
            failedAttempts++;
            // With a threshold of 3, the first and second misses show the retry tip; the third
            // dismisses the dialog, shows the alert, and confirming it clears the flag, resets the
            // counter and finishes the screen.
            if (failedAttempts >= 3) {
                fingerprintDialog.dismiss();

                DialogController.getInstance().showAlert(FingerprintNewActivity.this, "提示", "验证达到最大次数，请稍候再试！", "我知道了", new AlertDialog.Builder.AlertDialogClickListener() {
                    @Override
                    public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog dialogHolder) {
                        LklPreferences.getInstance().putBoolean(FINGERPRINT_LOGIN_KEY, false);
                        fingerprintImage.setImageResource(R.drawable.off_btn);

                        failedAttempts = 0;
                        finish();
                    }
                });
            } else {
                fingerprintDialog.showTip("验证失败，请再来一次！");
            }
        }
    };

    View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the flag is on, turning it off needs only confirmation, with no password or
            // fingerprint check.
            if(LklPreferences.getInstance().getBoolean(FINGERPRINT_LOGIN_KEY)) {
                DialogController.getInstance().showDialog(FingerprintNewActivity.this, "提示",
                        "确认关闭指纹登录?", "取消", "确定", "", new AlertDialog.Builder.AlertDialogClickListener() {
                            @Override
                            public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog dialogHolder) {
                            switch (which) {
                                    case LEFT_BUTTON:
                                        dialogHolder.dismiss();
                                        break;
                                    case RIGHT_BUTTON:
                                        dialogHolder.dismiss();
                                        fingerprintImage.setImageResource(R.drawable.off_btn);
                                        LklPreferences.getInstance().putBoolean(FINGERPRINT_LOGIN_KEY, false);
                                        break;
                                }
                            }
                        });
            } else {
                // Below API level M a tap on the switch while it is off does nothing.
                if (Build.VERSION.SDK_INT >= VERSION_CODES.M) {
                    // With no gesture password set the password prompt opens at once; otherwise a
                    // notice comes first, and only its right button continues to the prompt.
                    if (StringUtil.isEmpty(ApplicationEx.getInstance().session.user.gesturePwd)) {
                        showPasswordVerifyDialog();
                    } else {
                        failedAttempts = 0;

                        DialogController.getInstance().showDialog(FingerprintNewActivity.this, "提示",
                                "指纹密码和手势密码只能开通一项，您已开通手势密码。", "", "我知道了", "",
                                new AlertDialog.Builder.AlertDialogClickListener() {
                                    @Override
                                    public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog dialog) {
                                        if (which == AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON) {
                                            showPasswordVerifyDialog();
                                        }
                                    }
                                });
                    }
                }
            }
        }
    };
}
