/*
 * Runs a two-step gesture password setup on a square lock grid. The first drawn pattern, if it has
 * at least four cells, is encoded as a digit string and held, and the second drawing must match it
 * exactly. A match stores the encrypted first pattern on the session user, saves the user, resets
 * the stored failure count and closes the screen. A short or mismatched pattern flashes the wrong
 * state and, after a one-second delay on the shared Handler, returns to the first step. The grid
 * is disabled on each detected pattern and is re-enabled only by those delayed runnables.
 */
package com.fenvetix.credit.activity.setting.accountsafe.gesturepassword;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.VertificationGesturePwdActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.ui.module.lockpattern.LockPatternView;
import com.fenvetix.ui.module.lockpattern.LockPreview;

import java.util.List;

public class GestureActivity extends Activity {
    // 屏幕的高
    private int screenHeight;
    // 屏幕的宽
    private int screenWidth;
    LockPatternView lockPatternView;
    LockPreview lockPreview;
    TextView descriptionText;
    Handler handler = new Handler();
    /**
     * Selects which step onPatternDetected handles; it becomes false after a valid first pattern
     * and returns to true only after a mismatch.
     */
    boolean isFirstInput = true;
    String firstPattern;
    String secondPattern;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_gesture);
        lockPatternView = (LockPatternView) this.findViewById(R.id.lock_pattern_view);
        lockPreview = (LockPreview) findViewById(R.id.lock_preview);
        descriptionText = (TextView) findViewById(R.id.tv_des);
        descriptionText.setText(R.string.setting_input_gesture_pawd);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // 把LockPatternView设置为一个正方形的，并且高/宽 是屏幕的3/4；
        int width = screenWidth < screenHeight ? screenWidth : screenHeight;
        android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width * 3 / 4, width * 3 / 4);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        lockPatternView.setLayoutParams(params);
        // 设置回调函数
        lockPatternView.onPatternListener = new LockPatternView.OnPatternListener() {

            @Override
            public final void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
                pattern.toString();
                // Repaints every cell of the pattern so far on each added cell, so the preview
                // follows the drawing; the preview is turned off after the first pattern, so the
                // confirming drawing leaves the first pattern shown.
                if(lockPreview.previewEnabled){
                    for (LockPatternView.Cell cell: pattern) {
                        lockPreview.cellViews[cell.row][cell.column].setBackgroundResource(com.fenvetix.ui.R.drawable.gesture_create_grid_selected);
                    }
                }

            }

            @Override
            public final void onPatternDetected(List<LockPatternView.Cell> pattern){
                pattern.toString();
                // Blocks further drawing until a delayed runnable below re-enables it; on a match
                // it is never re-enabled because the activity finishes.
                lockPatternView.setEnabled(false);

                if(isFirstInput) {
                    // Only the first pattern is length-checked; a three-cell first pattern is
                    // rejected here and isFirstInput stays true, so the user redraws the first
                    // step.
                    if (pattern == null || pattern.size() < 4) { // 密码长度小于4
                        descriptionText.setText(R.string.setting_gesture_too_little);
                        descriptionText.setTextColor(getResources().getColor(R.color.red_f34e3b));
                        //密码输入错误，红色闪一下 LockPattern
                        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                /**
                                 * 设为正确时，进行更新小手势密码预览，
                                 */
                                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct); // 把红色状态去掉
                                lockPatternView.setEnabled(true);
                                lockPatternView.clearPattern();
                                lockPreview.reset();
                            }
                        },1000);
                        return;
                    }
                    isFirstInput = false;
                    firstPattern = patternToString(pattern);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lockPatternView.setEnabled(true);
                            descriptionText.setText(R.string.setting_intput_gesture_pawd_again);
                            lockPatternView.clearPattern();
                            descriptionText.setTextColor(getResources().getColor(R.color.white));
                            lockPreview.previewEnabled = false;
                        }
                    },1000);

                }else{

                    secondPattern = patternToString(pattern);
                    // Compares digit strings, so drawing order matters: cells numbered 1-2-3-6 and
                    // 6-3-2-1 give different strings and count as a mismatch.
                    if(firstPattern.equals(secondPattern)){
                        descriptionText.setText("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                User user = ApplicationEx.getInstance().session.user;

                                // Only the first pattern's digit string is encrypted and saved;
                                // secondPattern serves only for the comparison above.
                                user.gesturePwd = CommonEncrypt.encrypt(firstPattern);
                                UserDao.getInstance().saveUser(user);
                                // a new gesture starts with all five tries
                                LklPreferences.getInstance().putInt(VertificationGesturePwdActivity.FAIL_COUNT_KEY, 0);
                                finish();
                            }
                        },1000);
                    }else {
                        descriptionText.setText(R.string.setting_gesture_not_same);
                        descriptionText.setTextColor(getResources().getColor(R.color.red_f34e3b));
                        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lockPatternView.setEnabled(true);
                                // A mismatch discards both patterns and re-enables the preview, so
                                // the user restarts from the first step rather than retrying only
                                // the confirmation.
                                isFirstInput = true;
                                firstPattern = "";
                                secondPattern = "";
                                // 设为正确时，手势图案失效，密码预览的图案失效，UI修改成默认状态
                                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                                lockPatternView.clearPattern();
                                lockPreview.previewEnabled = true;
                                lockPreview.reset();
                            }
                        },1000);

                    }
                }


            }

        };
    }

    public void goBack(View view) {
        finish();
    }
    /**
     * Encodes each cell as row*3+column+1 in drawing order; with rows and columns 0 to 2 this
     * numbers the grid 1 to 9 left to right, top to bottom, so cells (0,0),(1,1),(2,2),(2,1) give
     * "1598". A null list yields an empty string.
     */
    static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < pattern.size(); i++) {
                LockPatternView.Cell cell = pattern.get(i);
                sb.append(cell.row * 3 + cell.column+1);
            }
            return sb.toString();
        }
    }
}
