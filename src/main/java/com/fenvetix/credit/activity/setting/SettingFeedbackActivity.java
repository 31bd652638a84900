/*
 * A feedback screen that reports false from requiresLogin. initContent inflates the layout and
 * keeps the two text fields, and the layout's submit button calls submitFeedback. Blank content
 * stops with a toast before any request is made. Otherwise the request is sent: on success a toast
 * is shown and the screen closes, and on failure the error message is shown and the screen stays
 * open with the typed text, so the user can submit again.
 */
package com.fenvetix.credit.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.request.SettingRequestFactory;

/**
 * 意见反馈页: sends the feedback text and an optional contact way with opinionFeedBack.do.
 */
public class SettingFeedbackActivity extends AppBaseActivity {
    private EditText contentEdit;
    private EditText linkWayEdit;

    @Override
    protected final boolean requiresLogin() {
        return false;
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_feedback);
        navigationBar.setTitle(R.string.setting_feedback);
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        linkWayEdit = (EditText) findViewById(R.id.et_feedback_link_way);
    }

    /**
     * Layout onClick of the submit button.
     */
    public void submitFeedback(View view) {
        String content = contentEdit.getText().toString();
        String linkWay = linkWayEdit.getText().toString();
        // Only the content is checked here; the contact way may be empty and is sent as typed.
        if (StringUtil.isBlank(content)) {
            ToastUtil.show(this, R.string.setting_feedback_not_null);
            return;
        }
        // Mind the argument order: the contact way comes before the content.
        SettingRequestFactory.submitFeedback(this, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                ToastUtil.show(SettingFeedbackActivity.this, R.string.setting_feedback_success);
                finish();
            }

            @Override
            public void onFailure(HttpResponse response, Throwable error) {
                super.onFailure(response, error);
                ToastUtil.show(SettingFeedbackActivity.this, error.getMessage());
            }
        }, linkWay, content).execute();
    }
}
