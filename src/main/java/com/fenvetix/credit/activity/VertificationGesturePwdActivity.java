/*
 * Unlocks the app with the stored gesture pattern. onCreate restores the saved user into the
 * shared session, sizes the pattern grid and shows the masked phone number, then installs a
 * listener that turns each drawn pattern into a digit string, encrypts it and compares it with the
 * session user's gesturePwd. A match resets the persisted fail counter and opens MainActivity
 * after one second; a miss raises the counter in LklPreferences so it survives restarts, and the
 * fifth miss wipes the gesture and login state and routes to login. forgetPwd and otherAccount are
 * view click handlers that also end the session and route to login.
 */
package com.fenvetix.credit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.main.MainActivity;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.util.ImageUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.common.LoginUtil;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.AlertDialog.Builder.ButtonTypeEnum;
import com.fenvetix.ui.module.lockpattern.LockPatternView;

import java.util.List;

public class VertificationGesturePwdActivity extends FragmentActivity {
    /** Wrong draws of the stored gesture, kept across a rotation or a restart. */
    public static final String FAIL_COUNT_KEY = "gesture_fail_count";
    TextView descriptionView;
    /**
     * Wrong draws so far; loaded from preferences in onCreate and written back after every change,
     * so the field and the stored value stay equal.
     */
    int failCount = 0;
    /**
     * Created with the activity, so its delayed runnables (the unlock and the retry reset, each
     * 1000 ms) run on the thread that built the activity.
     */
    Handler handler = new Handler();
    LockPatternView lockPatternView;
    private ImageView photoView;
    private int screenHeight;
    private int screenWidth;

    /**
     * The callback overrides nothing, so the result of the logout request is not acted on; callers
     * switch screens right after without waiting for it.
     */
    final void requestLogout() {
        CommonRequestFactory.logout(this, new HttpCallback() {
        }).execute();
    }

    /**
     * Static so both the lockout path and forgetPwd can share it; it needs a user in the session,
     * empties its gesture, persists the user and resets the stored fail count so a new gesture
     * starts with five tries.
     */
    static void clearGesturePassword() {
        User user = ApplicationEx.getInstance().session.user;
        user.gesturePwd = "";
        UserDao.getInstance().saveUserWithGesture(user);
        LklPreferences.getInstance().putInt(FAIL_COUNT_KEY, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertication_gesture);
        // The persisted user is put into the session before anything below reads session.user.
        if (UserDao.getInstance().hasLoggedInUser()) {
            User user = UserDao.getInstance().loadUser();
            ApplicationEx.getInstance().session.user = user;
            ApplicationEx.getInstance().session.loggedIn = true;
        }
        this.lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        this.descriptionView = (TextView) findViewById(R.id.tv_des);
        this.photoView = (ImageView) findViewById(R.id.photo);
        // The five tries are not renewed by a rotation or a restart.
        this.failCount = LklPreferences.getInstance().getInt(FAIL_COUNT_KEY);
        // Without a session user the generic prompt string is shown instead of the masked phone
        // number.
        User user2 = ApplicationEx.getInstance().session.user;
        if (user2 != null) {
            String phoneNumber = user2.mobilePhone;
            this.descriptionView.setText(StringUtil.maskMiddle(phoneNumber));
        } else {
            this.descriptionView.setText(R.string.vertification_gesture_pwd);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenHeight = dm.heightPixels;
        this.screenWidth = dm.widthPixels;
        // The grid is a square three quarters of the shorter side: on a 1080x1920 screen min is
        // 1080 and the view is 810x810 px, in either orientation.
        int min = this.screenWidth < this.screenHeight ? this.screenWidth : this.screenHeight;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((min * 3) / 4, (min * 3) / 4);
        layoutParams.addRule(13);
        this.lockPatternView.setLayoutParams(layoutParams);
        // The head image is loaded by name plus a .jpeg suffix from MainActivity.quanotoDir; a
        // blank name leaves the layout's own photo.
        String headImageName = LklPreferences.getInstance().getStringOrDefault("KEY_HEAD_IMAGE", "");
        if (StringUtil.isNotBlank(headImageName)) {
            String imageFullName = headImageName + ".jpeg";
            Bitmap photoBitmap = ImageUtil.loadBitmap(MainActivity.quanotoDir + "/" + imageFullName);
            this.photoView.setImageBitmap(ImageUtil.toRoundedBitmap(photoBitmap));
        }
        this.lockPatternView.onPatternListener = new LockPatternView.OnPatternListener() {
            @Override
            public final void onPatternStart(List list) {
                list.toString();
            }

            @Override
            public final void onPatternDetected(List theList) {
                theList.toString();
                // Input is disabled at once, so no further pattern can be drawn during the
                // one-second delay that follows either outcome.
                VertificationGesturePwdActivity.this.lockPatternView.setEnabled(false);
                // Patterns of fewer than four cells skip the check and count as a wrong try.
                if (theList.size() >= 4) {
                    String ps;
                    if (theList == null) {
                        ps = "";
                    } else {
                        // each cell becomes its 1-based index on the 3x3 grid
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < theList.size(); i++) {
                            LockPatternView.Cell cell = (LockPatternView.Cell) theList.get(i);
                            // Worked example: row 0 columns 0, 1, 2 and then row 1 column 2 give
                            // 1, 2, 3 and 6, so ps is "1236".
                            buffer.append(cell.column + cell.row * 3 + 1);
                        }
                        ps = buffer.toString();
                    }
                    // The stored gesturePwd is compared with CommonEncrypt output, so it must hold
                    // the same encryption of the same digit encoding.
                    if (CommonEncrypt.encrypt(ps).equals(ApplicationEx.getInstance().session.user.gesturePwd)) {
                        // Success resets the persisted counter, so the next unlock starts again
                        // with five tries.
                        LklPreferences.getInstance().putInt(FAIL_COUNT_KEY, 0);
                        VertificationGesturePwdActivity.this.descriptionView.setTextColor(VertificationGesturePwdActivity.this.getResources().getColor(R.color.white));
                        VertificationGesturePwdActivity.this.descriptionView.setText("");
                        VertificationGesturePwdActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(VertificationGesturePwdActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                VertificationGesturePwdActivity.this.startActivity(intent);
                                VertificationGesturePwdActivity.this.finish();
                            }
                        }, 1000);
                        return;
                    }
                }
                // The counter is saved before the lockout check, so a restart at this point still
                // sees the new count.
                VertificationGesturePwdActivity.this.failCount = VertificationGesturePwdActivity.this.failCount + 1;
                LklPreferences.getInstance().putInt(FAIL_COUNT_KEY, VertificationGesturePwdActivity.this.failCount);
                // On the fifth miss the gesture and login state are wiped before the dialog is
                // shown, not on its button click.
                if (VertificationGesturePwdActivity.this.failCount >= 5) {
                    VertificationGesturePwdActivity.clearGesturePassword();
                    LklPreferences.getInstance().putBoolean("login_out", true);
                    LoginUtil.clearLoginState();
                    VertificationGesturePwdActivity.this.descriptionView.setText("连续输错5次手势，请重新登录");
                    VertificationGesturePwdActivity.this.descriptionView.setTextColor(Color.RED);
                    DialogController.getInstance().showDialog(VertificationGesturePwdActivity.this, "手势密码已失效", "请重新登录", "重新登录", new com.fenvetix.ui.dialog.AlertDialog.Builder.AlertDialogClickListener() {
                        @Override
                        public final void onButtonClick(ButtonTypeEnum button, AlertDialog dialog) {
                            // The dialog's only button logs out on the server and opens
                            // MainActivity with goToLogin set.
                            VertificationGesturePwdActivity.this.requestLogout();
                            Intent intent = new Intent(VertificationGesturePwdActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("goToLogin", true);
                            VertificationGesturePwdActivity.this.startActivity(intent);
                            VertificationGesturePwdActivity.this.finish();
                        }
                    });
                    return;
                }
                VertificationGesturePwdActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VertificationGesturePwdActivity.this.lockPatternView.setEnabled(true);
                        // The remaining tries are 5 minus failCount, so after the third miss it
                        // shows 2; the pattern is cleared and input re-enabled only after the
                        // one-second pause.
                        VertificationGesturePwdActivity.this.descriptionView.setText("密码错误，还可以输入" + (5 - VertificationGesturePwdActivity.this.failCount) + "次");
                        VertificationGesturePwdActivity.this.descriptionView.setTextColor(Color.RED);
                        VertificationGesturePwdActivity.this.lockPatternView.clearPattern();
                    }
                }, 1000);
            }
        };
    }

    /**
     * Click handler for the forgotten-gesture action; nothing happens if DialogController says no
     * dialog can be shown, the left button only dismisses, and the right one clears the gesture,
     * sets login_out, clears login state, logs out and routes to login.
     */
    public void forgetPwd(View view) {
        DialogController controller = DialogController.getInstance();
        if (controller.canShowDialog(this)) {
            controller.showDialog(this, "忘记手势密码", "是否需要重新登录？", "取消", "确定", null, new com.fenvetix.ui.dialog.AlertDialog.Builder.AlertDialogClickListener() {
                @Override
                public final void onButtonClick(ButtonTypeEnum button, AlertDialog dialog) {
                    if (button == ButtonTypeEnum.LEFT_BUTTON) {
                        DialogController.getInstance().dismissDialog();
                    } else if (button == ButtonTypeEnum.RIGHT_BUTTON) {
                        VertificationGesturePwdActivity.clearGesturePassword();
                        LklPreferences.getInstance().putBoolean("login_out", true);
                        LoginUtil.clearLoginState();
                        VertificationGesturePwdActivity.this.requestLogout();
                        Intent intent = new Intent(VertificationGesturePwdActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("goToLogin", true);
                        VertificationGesturePwdActivity.this.startActivity(intent);
                        VertificationGesturePwdActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * Unlike forgetPwd and the lockout, switching account leaves the stored gesture in place, but
     * it ends the session and routes to login the same way.
     */
    public void otherAccount(View view) {
        LklPreferences.getInstance().putBoolean("login_out", true);
        LoginUtil.clearLoginState();
        requestLogout();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("goToLogin", true);
        startActivity(intent);
        finish();
    }
}
