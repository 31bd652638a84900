/*
 * Drives new-user sign-up: the user enters a phone number, requests an SMS code, types a password
 * twice on secure keyboards, accepts the service agreement and submits. initContent binds the
 * views and installs every listener. The get-code button starts a 60-second countdown: a
 * background runnable posts a tick each second to countdownHandler, which decrements countdown on
 * the main thread and relabels the button. A successful sign-up saves the returned user, marks the
 * shared session as logged in and then routes on the server's userFlag. The keyboard managers made
 * in initContent are hidden in onStop and released in onDestroy.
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
import android.widget.TextView;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpRequest;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.PhoneNumberUtil;
import com.fenvetix.foundation.util.RuleUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.common.CommonWebActivity;
import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommenUtils;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.common.PasswordSecurityUtil;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardManager;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardUtil;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.component.NavigationBar;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private Button commitButton;

    // 是否同意服务协议
    CheckBox agreeCheckBox;
    // 服务协议
    TextView agreementText;
    // 点击获取验证码
    Button getCodeButton;
    // 输入的手机号码
    EditText phoneEdit;
    // 输入的验证码
    EditText codeEdit;
    // 输入的密码
    SecurityEditText passwordEdit;
    // 确认的密码
    SecurityEditText confirmPasswordEdit;
    private SecurityKeyboardManager passwordKeyboard;
    private SecurityKeyboardManager confirmPasswordKeyboard;
    

    /**
     * Key passed both to createManager and to encryptText for the first password field;
     * confirmPasswordKey plays the same two roles for the second field.
     */
    private final String passwordKey = "registerPass";

    private final String confirmPasswordKey = "registerPassAgain";

    @Override
    protected final boolean requiresLogin() {
        // Returning false lets this screen open for users who are not logged in.
        return false;
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it when a soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.main_membership_apply_newuser);
        this.navigationBar.setTitle(R.string.login_membership_application);
        
        agreeCheckBox = (CheckBox)findViewById(R.id.id_login_agree_checkbox);
        agreementText = (TextView)findViewById(R.id.id_login_agree_textview);
        phoneEdit = (EditText)findViewById(R.id.id_login_apply_phone_edittext);
        codeEdit = (EditText)findViewById(R.id.id_login_apply_verification_code_edittext);
        getCodeButton = (Button)findViewById(R.id.id_login_apply_getcode_button);
        passwordEdit =(SecurityEditText) findViewById(R.id.id_login_apply_pwd_edittext);
        passwordEdit.setFilters(RuleUtil.getLengthFilters());
        // Each secure field gets its own manager, bound to its key and stored on the field as
        // keyboardManager; onStop and onDestroy later act on these same two managers.
        passwordKeyboard = SecurityKeyboardUtil.createManager((SecurityEditText) passwordEdit, this.passwordKey);
        passwordEdit.keyboardManager = passwordKeyboard;
        confirmPasswordEdit =(SecurityEditText) findViewById(R.id.id_login_apply_makesure_pwd_edittext);
        confirmPasswordEdit.setFilters(RuleUtil.getLengthFilters());
        confirmPasswordKeyboard = SecurityKeyboardUtil.createManager((SecurityEditText) confirmPasswordEdit, this.confirmPasswordKey);
        confirmPasswordEdit.keyboardManager = confirmPasswordKeyboard;
        commitButton = (Button)findViewById(R.id.id_login_apply_commit_button);

        // "是否同意注册协议"复选框选择事件
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    // 若同意注册协议，修改注册协议为蓝色字体
                    agreementText.setTextColor(getResources().getColor(R.color.main_navigation_bg));
                } else {
                    // 若不同意注册协议，修改注册协议为黑色字体
                    agreementText.setTextColor(getResources().getColor(R.color.plat_black_font_color));
                }
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击获取验证码，在规定时间内，无法重复获取验证码
                if (countdown <= 0) {
                    // A finished countdown (0 or below) is rearmed to 60 and marked idle so the
                    // check below passes; e.g. a tap after the button shows the get-code text
                    // again resets countdown from 0 to 60.
                    countdown = countdownSeconds;
                    countdownRunning = false;
                }
                // A send only happens while no countdown is running.
                // Taps during the 60 seconds do nothing.
                if (countdown == countdownSeconds && !countdownRunning) {
                    String phoneNumber = phoneEdit.getText().toString();
                    // 判断手机号码是否为空
                    if (StringUtil.isBlank(phoneNumber)) {
                        ToastUtil.show(RegisterActivity.this, R.string.plat_plese_input_your_phonenumber);
                    }
                    // 判断手机号码是否有效
                    else if (!PhoneNumberUtil.isValidMobile(phoneNumber)) {
                        ToastUtil.show(RegisterActivity.this, R.string.plat_plese_input_your_phonenumber_error);
                    } else {
                        // The flag and timer start before the request is sent. A blank or invalid
                        // number leaves countdown at 60 and the flag false, so the next tap tries
                        // again.
                        countdownRunning = true;
                        new Thread(new TimeSixtyThread()).start();
                        CommonRequestFactory.sendSignUpSmsCode(
                                RegisterActivity.this,
                                new HttpCallback() {
                                    // 点击获取验证码，发送命令处理请求，并异步接收响应。
                                    @Override
                                    public void onSuccess(HttpResponse response) {
                                        // Neither callback touches the countdown, so it keeps
                                        // running whether the request succeeds or fails.
                                        super.onSuccess(response);
                                    }

                                    // 获取验证码的请求失败
                                    @Override
                                    public void onFailure(HttpResponse response, Throwable error) {
                                        super.onFailure(response, error);
                                    }
                                }, phoneEdit.getText().toString()).execute();
                    }
                }

            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in a fixed order, and the first failure shows one toast and stops:
                // phone format, non-empty code, both lengths at least 6, equal entries, password
                // security, then agreement.
                final String phone = phoneEdit.getText().toString();
                // 判断手机号码是否有效
                if (!CommenUtils.isPhoneNumber(phone)) {
                    ToastUtil.show(RegisterActivity.this,
                            getResources().getString(R.string.login_other_8));
                } else {
                    String yzm = codeEdit.getText().toString();

                    // 判断验证码是否为空
                    if (yzm.length() == 0) {
                        ToastUtil.show(RegisterActivity.this,
                                getResources().getString(R.string.login_input_verification_code));

                    } else {
                        // 获取输入的密码
                        String password = passwordEdit.encryptText(passwordKey).trim();
                        String passwordtow = confirmPasswordEdit.encryptText(confirmPasswordKey).trim();

                        // 判断密码是否小于6位，两次输入的密码都不得少于6位(位数取输入框中的掩码, 密文看不出位数)
                        if (passwordEdit.length() < 6 || confirmPasswordEdit.length() < 6) {
                            ToastUtil.show(RegisterActivity.this,
                                    getResources().getString(R.string.login_other_12));
                        } else {

                            // Compares the two trimmed encryptText results, not the plain input.
                            if (!passwordtow.equals(password)) {
                                ToastUtil.show(RegisterActivity.this,
                                        getResources().getString(R.string.login_other_13));
                            } else if (PasswordSecurityUtil.checkPasswordSecurity(RegisterActivity.this,
                                    password)) {
                                // Reached only when checkPasswordSecurity returned true; when it
                                // returns false this handler shows no toast of its own and sends
                                // no request.
                                if (!agreeCheckBox.isChecked()) {
                                    ToastUtil.show(RegisterActivity.this,
                                            getResources().getString(R.string.login_other_14));
                                } else {
                                	// Each encryptText result is passed through CommonEncrypt
                                	// again before both go into newUserSignUp along with the phone
                                	// and the SMS code.
                                	String pwd1 = CommonEncrypt.encrypt(password);
                                	String pwd2 = CommonEncrypt.encrypt(passwordtow);
                            		CommonRequestFactory.newUserSignUp(RegisterActivity.this, new HttpCallback() {
                            			private String userFlag = "";
                            			private JSONObject result = null;
                            			@Override
                            			public void onSuccess(HttpResponse response) {
                            				
                            				super.onSuccess(response);
                            				// The response is cast to BusinessDefaultResponse, and
                            				// its retData object becomes the user record.
                            				result = ((BusinessDefaultResponse) response).retData;

                            				try {
                            					// If reading userFlag throws, the put below is
                            					// skipped too and userFlag stays empty, so no
                            					// follow-up screen opens and the activity just
                            					// finishes.
                            					userFlag = result.getString("userFlag");

                            					// The phone typed here is added to the server data
                            					// before the User is built, so the saved user
                            					// carries it.
                            					result.put("mobilePhone", phone);
                            				} catch (Exception e) {
                            					e.printStackTrace();
                            				}
                            				User user = new User(result);
                            				// The user is persisted through UserDao and set on the
                            				// application-wide session with loggedIn true, so
                            				// screens shown after this one see a logged-in user.
                            				UserDao.getInstance().saveUser(user);

                            				Session session = ApplicationEx.getInstance().session;
                            				session.user = user;
                            				session.loggedIn = true;

                            				// Any stored login_out flag is removed once sign-up
                            				// succeeds.
                            				if (LklPreferences.getInstance().getBoolean("login_out")) {
                            					LklPreferences.getInstance().remove("login_out");
                            				}
                            				// RESULT_OK goes to the caller that started this
                            				// screen for a result, before any follow-up screen
                            				// opens.
                            				setResult(RESULT_OK);

                            				// Routing by userFlag: 2 opens nothing, 1 opens the
                            				// licensing agreement page, and 0, 3 and 4 open
                            				// real-name authentication with the flag passed along.
                            				// Any other value opens nothing, and every path then
                            				// finishes this activity.
                            				if (!userFlag.equals("2")) {
                            					if (userFlag.equals("1")) {
                            						// 授权协议页由通用协议页展示
                            						Bundle bundle = new Bundle();
                            						bundle.putString("data", "{\"pageTitle\":\"用户授权协议\",\"pageName\":\"agreement_licensing\"}");
                            						Intent intent = new Intent();
                            						intent.setClass(RegisterActivity.this, CommonWebActivity.class);
                            						intent.putExtra("BUSINESS_BUNDLE_KEY", bundle);
                            						intent.putExtra("BUSINESS_TYPE_KEY", "entry:agreements.displayagreement");
                            						intent.putExtra("BUSINESS_TITLE_KEY", "用户授权协议");

                            						startActivity(intent);
                            					} else if (userFlag.equals("0") || userFlag.equals("4") || userFlag.equals("3")) {

                            						Intent intent = new Intent();
                            						intent.putExtra("userFlag", userFlag);
                            						intent.setClass(RegisterActivity.this, RealNameAuthenticationActivity.class);
                            						startActivity(intent);
                            					}
                            				}
                            				// Finishing removes the form from the back stack,
                            				// leaving any screen just started on top.
                            				finish();
                            			}

                            			@Override
                            			public void onFailure(HttpResponse response, Throwable error) {
                            				super.onFailure(response, error);
                            			}

                            			@Override
                            			public void onRequest(HttpRequest request) {
                            				super.onRequest(request);
                            			}
                            		}, phone, yzm, pwd1, pwd2).execute();
                                }
                            }
                        }
                    }
                }
            }

        });

        // 显示"查看服务协议"
        agreementText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // JSONObject.put declares the checked JSONException, which is why the page data is
                // built inside try.
                try{
                    Bundle bundle = new Bundle();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pageTitle", "示例公司服务协议");
                    jsonObject.put("pageName", "agreement_protocol");
                    bundle.putString("data", jsonObject.toString());
                    
                	Intent intent = new Intent(RegisterActivity.this,CommonWebActivity.class);
                	intent.putExtra("BUSINESS_BUNDLE_KEY", bundle);
                	intent.putExtra("BUSINESS_TYPE_KEY", "entry:agreements.displayagreement");
                	intent.putExtra("BUSINESS_TITLE_KEY", "示例公司服务协议");
                	// CLEAR_TOP with SINGLE_TOP reuses a CommonWebActivity already in this task,
                	// closing what sits above it, instead of stacking a second copy.
                	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                	startActivity(intent);
                }catch(Exception e){
                    e.getMessage();
                    LogUtil.log();
                }
            }
        });

        // 返回键：跳转到登录页并关闭当前页

        this.navigationBar.onNavBarClickListener = new NavigationBar.OnNavBarClickListener()
        {

            @Override
            public final void onNavBarItemClick(NavigationBar.NavigationBarItem navbarItem)
            {
                if (navbarItem == NavigationBar.NavigationBarItem.back)
                {
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, LoginActivity.class);
                    // FORWARD_RESULT hands this screen's result target to LoginActivity, so a
                    // caller waiting on this screen receives the login screen's result instead.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    RegisterActivity.this.finish();
                }
            }
        };


        // Records a statistics event each time the screen is set up.
        StatisticManager.getInstance(this).onEvent(StatisticManager.EVENT_TYPE, "Login-1", "0", "");
    }

    /**
     * Length of one countdown in seconds. The get-code listener also treats countdown equal to
     * this value, with the flag false, as idle.
     */
    static int countdownSeconds = 60;

    /**
     * Seconds left. Only countdownHandler decrements it, and only the get-code listener resets it.
     */
    int countdown = countdownSeconds;

    /**
     * True from the moment a code is requested until the countdown has run out.
     */
    private boolean countdownRunning = false;

    /**
     * Created with the activity on the main thread, so the button-text changes driven by
     * TimeSixtyThread's ticks run on the UI thread.
     */
    final Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 3 is the one-second tick, and each tick drops countdown by one. E.g.
                // from 60 the button reads 59 followed by the suffix string, and at 0 it shows the
                // get-code text again.
                case 3:
                    countdown -= 1;
                    if (countdown <= 0) {
                        // 倒计时结束，可以重新获取验证码
                        getCodeButton.setText(getString(R.string.login_get_verification_code));
                    } else {
                        // 倒计时内，不允许重复获取验证码
                        getCodeButton.setText(countdown
                                + getString(R.string.login_other_15));
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public class TimeSixtyThread implements Runnable {

        @Override
        public void run() {

            // The condition reads countdown, which only the handler changes, so the thread stops
            // once a tick has brought it to zero.
            while (countdown > 0) {
                try {
                    // Any exception, including an interrupt during sleep, is ignored and the loop
                    // continues.
                    Thread.sleep(1 * 1000);
                    Message message = new Message();
                    message.what = 3;
                    countdownHandler.sendMessage(message);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides both secure keyboards when the screen is no longer visible.
        passwordEdit.hideKeyboard();
        confirmPasswordEdit.hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two managers created in initContent.
        passwordKeyboard.release();
        confirmPasswordKeyboard.release();
    }
}
