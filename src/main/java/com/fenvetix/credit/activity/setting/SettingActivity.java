/*
 * Settings screen, reachable without login, listing account, help and app-info entries. Taps go
 * through onClick to BusinessLauncher targets, and most of them also log a numbered statistic
 * event. On creation it shows the logout button only for a logged-in session, then asks the server
 * whether an update exists. The answer sets the update row's arrow, icon, text and enabled state,
 * and hides the spinner. Tapping the update row starts an upgrade check through
 * AppUpgradeController. Logout goes through a confirmation dialog and a server logout request, and
 * then LoginUtil.logout runs on success.
 */
package com.fenvetix.credit.activity.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.platform.common.AppUpgradeController;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LoginUtil;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.component.SingleLineTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AppBaseActivity {

    SingleLineTextView updateItem;
    ProgressBar progressBar;

    private SingleLineTextView gesturePasswordItem;
    private Button logoutButton;

    /**
     * Created in initContent and used only by the update row's click handler.
     */
    AppUpgradeController upgradeController;
    /**
     * Set from the check-update response. It stays false if the request fails or the isNeedUpdate
     * field cannot be read.
     */
    boolean needUpdate = false;

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    protected final boolean requiresLogin() {
        return false;
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        navigationBar.setTitle(R.string.setting);

        updateItem = (SingleLineTextView) findViewById(R.id.singleline_text_view_update);
        progressBar = (ProgressBar) findViewById(R.id.right_progress);
        gesturePasswordItem = (SingleLineTextView) findViewById(R.id.view_gesture_password);
        logoutButton = (Button) findViewById(R.id.btn_logout);
        upgradeController = new AppUpgradeController(this);

        // Button visibility is decided once, during initContent, from the application-wide session
        // flag.
        if (ApplicationEx.getInstance().session.loggedIn) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }

        updateItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the application-wide locked flag, then starts an upgrade check on the
                // controller built in initContent.
                ApplicationEx.getInstance().locked = false;
                upgradeController.checkUpgrade(true, true);
            }
        });


        // Setting-9 is logged before the update request and Setting-1 after it is queued. Both
        // therefore fire on every creation, whatever the request result.
        StatisticManager.getInstance(SettingActivity.this).onEvent(StatisticManager.settingTag, "Setting-9", "0", "");
        // The spinner is hidden on both success and failure. On failure the update row keeps the
        // state the layout gave it.
        CommonRequestFactory.checkUpdate(this, false, new HttpCallback() {
            @Override
            public final void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                JSONObject resultJsonData = ((BusinessDefaultResponse) response).retData;
                progressBar.setVisibility(View.GONE);
                try {
                    // Only the integer 1 counts as needing an update; for example, 0 and 2 both
                    // take the else branch. A missing or non-numeric field throws before either
                    // branch runs, so the row is left untouched.
                    needUpdate = (resultJsonData.getInt("isNeedUpdate") == 1);
                    if (needUpdate) {// 需要更新
                        updateItem.setRightArrowVisibility(View.VISIBLE);
                        updateItem.setRightIconVisibility(View.VISIBLE);
                        updateItem.setRightTextResource(R.string.setting_app_need_update);
                        updateItem.setEnabled(true);
                    } else {// 不需要更新
                        updateItem.setRightArrowVisibility(View.GONE);
                        updateItem.setRightIconVisibility(View.GONE);
                        updateItem.setRightTextResource(R.string.setting_app_last);
                        updateItem.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(HttpResponse response, Throwable error) {
                super.onFailure(response, error);
                progressBar.setVisibility(View.GONE);
            }
        }).execute();

        StatisticManager.getInstance(SettingActivity.this).onEvent(StatisticManager.settingTag, "Setting-1", "0", "");
    }

    @Override
    protected final void onSessionResume() {
        super.onSessionResume();
    }

    @Override
    public void onClick(View v) {
        // Each case launches a named target and then logs its event, Setting-2 through Setting-8
        // in order. The logout case logs nothing, and ids not listed fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.view_change_password: {
                BusinessLauncher.launch(this, "ModifyPassword");
                StatisticManager.getInstance(SettingActivity.this)
                        .onEvent(StatisticManager.settingTag, "Setting-2", "0", "");
                break;
            }
            case R.id.view_gesture_password: {
                BusinessLauncher.launch(this, "OpenGesturePassword");
                StatisticManager.getInstance(SettingActivity.this)
                        .onEvent(StatisticManager.settingTag, "Setting-3", "0", "");
                break;
            }
            case R.id.view_feedback: {
                BusinessLauncher.launch(this, "SettingFeedback");
                StatisticManager.getInstance(SettingActivity.this)
                        .onEvent(StatisticManager.settingTag, "Setting-4", "0", "");
                break;
            }
            case R.id.view_business_cooperation: {
                BusinessLauncher.launch(this, "SettingBusinessCooperation");
                StatisticManager.getInstance(SettingActivity.this).onEvent(StatisticManager.settingTag, "Setting-5", "0",
                        "");
                break;
            }
            case R.id.view_about_us: {
                BusinessLauncher.launch(this, "SettingAboutUs");
                StatisticManager.getInstance(SettingActivity.this)
                        .onEvent(StatisticManager.settingTag, "Setting-6", "0", "");
                break;
            }

            case R.id.view_quick_mark: {
                BusinessLauncher.launch(this, "SettingQuickMark");
                StatisticManager.getInstance(SettingActivity.this)
                        .onEvent(StatisticManager.settingTag, "Setting-7", "0", "");
                break;
            }
            case R.id.view_newbie_guide: {
                // Reuses the Protocol target with a different pageName, packing title and page
                // name into a JSON string under "data".
                Bundle data = new Bundle();
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("pageTitle", "星河指南");
                    jsonData.put("pageName", "agreement_guide_android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                data.putString("data", jsonData.toString());
                BusinessLauncher.launch(this, "Protocol", data);

                StatisticManager.getInstance(SettingActivity.this)
                        .onEvent(StatisticManager.settingTag, "Setting-8", "0", "");
                break;
            }
            case R.id.btn_logout: {
                // A new dialog is built on every tap of the logout button.
                final LogoutDialog dialog = new LogoutDialog(SettingActivity.this);
                // Window attributes are set before show() so the dialog opens centred, full width
                // and as tall as its content. The decor padding is removed so the full width
                // reaches the screen edges.
                Window dlgwin = dialog.getWindow();
                dlgwin.setGravity(Gravity.CENTER);
                dlgwin.getDecorView().setPadding(0, 0, 0, 0);
                LayoutParams lp = dlgwin.getAttributes();
                lp.width = LayoutParams.MATCH_PARENT;
                lp.height = LayoutParams.WRAP_CONTENT;
                dlgwin.setAttributes(lp);
                dialog.show();


                // Listeners are attached only after show(), because the dialog's text view fields
                // are assigned in its onCreate, which show() triggers. Attaching them earlier
                // would dereference null.
                dialog.cancelTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.confirmTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog stays open while the request runs. The local LoginUtil.logout
                        // runs only on success, because no failure handler is overridden here.
                        CommonRequestFactory.logout(SettingActivity.this, new HttpCallback() {
                            @Override
                            public final void onSuccess(HttpResponse response) {
                                super.onSuccess(response);
                                LoginUtil.logout(SettingActivity.this);
                            }
                        }).execute();
                    }
                });
                break;
            }
            default:
                break;
        }

    }
}
