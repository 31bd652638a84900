/*
 * Lets the user turn a gesture password on or off, or change it, each only after a password typed
 * into a dialog passes the server check from SettingRequestFactory.checkPwdInvalid. The switch
 * position and the visibility of the change row are set by getStatusBarHeight from whether the
 * session user's gesturePwd is blank. That method runs at setup, on session resume and after a
 * failed, cancelled or closing check. Opening and changing both launch the "Gesture" business
 * flow; closing clears gesturePwd and saves the user here.
 */
package com.fenvetix.credit.activity.setting.accountsafe.gesturepassword;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.request.SettingRequestFactory;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.component.LabelSwitch;
import com.fenvetix.ui.component.SingleLineTextView;

/*
 * 	【开通/修改】手势密码
 */
public class OpenGesturePasswordActivity extends AppBaseActivity {
	private LabelSwitch gestureSwitch;
	private SingleLineTextView gesturePasswordText;
	/**
	 * Records which action opened the password dialog, so the success callback knows what to do.
	 */
	private enum Status{OPEN, CLOSE, CHANGE};		// 定义了三种操作自己制定，用于回调

	/**
	 * Guard for the switch listener; it is false while getStatusBarHeight sets the switch from
	 * stored state, so any onSwitch that call fires does not open a password dialog.
	 */
	boolean switchEnabled = true;
	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_accountsafe_open_gesturepassword);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	//KeyBoard Hide

		navigationBar.setTitle(R.string.managepwd_change_gesturepwd);
		// 修改手势密码
		gesturePasswordText = (SingleLineTextView)findViewById(R.id.id_nodify_gesture_pw);
        gesturePasswordText.setOnClickListener(this);
		gestureSwitch = (LabelSwitch) findViewById(R.id.id_switch);
		this.getStatusBarHeight();
		gestureSwitch.onSwitchListener = new LabelSwitch.OnSwitchListener() {
			@Override
			public void onSwitch(LabelSwitch.ESwitchStatus eSwitchStatus) {
                if(switchEnabled){
                	// The switch already shows the new position before the password check; if the
                	// check fails or is cancelled, the callbacks below set it back from
                	// gesturePwd.
                	if(eSwitchStatus == LabelSwitch.ESwitchStatus.ON){
                		showPasswordDialog(Status.OPEN);
					}else if(eSwitchStatus == LabelSwitch.ESwitchStatus.OFF){
						showPasswordDialog(Status.CLOSE);
					}
                }
			}
		};

		StatisticManager.getInstance(this).onEvent(StatisticManager.EVENT_TYPE, "Login-7", "0", "");
	}


    @Override
    protected final boolean requiresLogin() {
        return false;
    }

    @Override
    protected final void onSessionResume() {

		this.getStatusBarHeight();
	}

    @Override
    protected final void onViewClick(View v) {
        super.onViewClick(v);
        //进入设置手势密码 页面
        showPasswordDialog(Status.CHANGE);
    }


//show dialog 进行密码验证
    private void showPasswordDialog(final Status pStatus) {
        final User user = ApplicationEx.getInstance().session.user;
        String userPhone = user.mobilePhone;
        final String userTitle = String.format(getString(R.string.managepwd_current_user_text),userPhone);
        DialogController dialogController = DialogController.getInstance();
        DialogController.DialogConfirmClick dialogConfirmClick = new DialogController.DialogConfirmClick() {
            @Override
            public void onConfirm(Object data) {
                // 根据传回来的数据进行网络请求判断；
                String newPwd = (String)data;
                SettingRequestFactory.checkPwdInvalid(OpenGesturePasswordActivity.this, new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        super.onSuccess(response);
                        // 网络接口成功返回;
                        if(pStatus == Status.OPEN){
                            BusinessLauncher.launch(OpenGesturePasswordActivity.this, "Gesture");
                        }else if(pStatus == Status.CLOSE){
                            User user = ApplicationEx.getInstance().session.user;
                            // Clears the gesture and saves the user with saveUserWithGesture; the
                            // resync that follows hides the change row and sets the switch OFF.
                            user.gesturePwd = "";
                            UserDao.getInstance().saveUserWithGesture(user);
                            getStatusBarHeight();
                        }else if(pStatus == Status.CHANGE){
                            BusinessLauncher.launch(OpenGesturePasswordActivity.this, "Gesture");
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse response, Throwable error) {
                        super.onFailure(response, error);
                        // A rejected password or failed request leaves gesturePwd unchanged, so
                        // resyncing moves the switch back to its previous position.
                        getStatusBarHeight();
                    }

                }, newPwd).execute();
            }

            @Override
            public void onCancel() {
                getStatusBarHeight();
                // 取消操作
            }
        };
        //显示对话框
        dialogController.showPasswordInputDialog(
                this,
                userTitle,
                null,
                null,
                null,
                dialogConfirmClick);
    }

	//获取用户的具体状态 将switch设置为対应的开关
	final void getStatusBarHeight(){
		switchEnabled = false;
		User user = ApplicationEx.getInstance().session.user;
		// A non-blank gesturePwd means a gesture is set: the change row is shown and the switch
		// reads ON.
		if(StringUtil.isNotBlank(user.gesturePwd)){
			gesturePasswordText.setVisibility(View.VISIBLE);
			gestureSwitch.setSwitchStatus(LabelSwitch.ESwitchStatus.ON);
		}else{
			gesturePasswordText.setVisibility(View.GONE);
			gestureSwitch.setSwitchStatus(LabelSwitch.ESwitchStatus.OFF);
		}
		switchEnabled = true;
	}




}
