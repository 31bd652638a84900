/*
 * Two-step screen for the transaction password and the security question. In the password step the
 * six-digit PayPwdInputView reports changes through this TextWatcher: a full entry is stored in
 * firstPassword, a second full entry is compared with it, and a match is sent to the server. After
 * a successful set, or at once when KEY_QUESTION_ONLY is true, the same layout switches to the
 * question step, which loads the server's questions, lets the user pick one in
 * PayPwdQuestionListActivity and sends it with the answer. Each success is recorded through
 * PayPwdHelper.
 */
package com.fenvetix.platform.activity.paypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.HomeRequests;
import com.fenvetix.ui.component.SingleLineTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置交易密码: 6位数字输入两次, 一致后交给服务端 (从修改交易密码来时带上原密码 "oldPassword");
 * 之后若还没有密保问题, 接着选一个密保问题并填写答案。KEY_QUESTION_ONLY 为 true 时只设置密保问题。
 */
public class PayPwdSetActivity extends BaseActivity implements TextWatcher {
    public static final String KEY_QUESTION_ONLY = "KEY_QUESTION_ONLY";
    /**
     * Request code for the question picker, matched in onActivityResult.
     */
    private static final int REQUEST_QUESTION = 1;

    private TextView notice;
    private PayPwdInputView inputView;
    private Button nextButton;
    private SingleLineTextView questionView;
    private EditText answerText;
    /** 第一次输入的密码, 等待再次输入确认 */
    private String firstPassword;
    /**
     * Filled by querySecurityQuestions and handed to the picker; it starts empty, so opening the
     * picker before the response arrives passes an empty list.
     */
    private ArrayList<PayPwdQuestion> questions = new ArrayList<>();
    /**
     * The chosen question, null until the picker returns RESULT_OK; the finish button refuses to
     * submit while it is null.
     */
    private PayPwdQuestion question;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.plat_activity_pay_pwd_set);
        notice = (TextView) findViewById(R.id.notice);
        inputView = (PayPwdInputView) findViewById(R.id.id_register_input_pay_pwd);
        nextButton = (Button) findViewById(R.id.id_common_guide_button);
        questionView = (SingleLineTextView) findViewById(R.id.id_pay_pwd_question);
        answerText = (EditText) findViewById(R.id.id_pay_pwd_answer);
        nextButton.setOnClickListener(this);
        questionView.setOnClickListener(this);

        // The question-only path never adds the text watcher, so the password input does not react
        // in that mode.
        if (getIntent().getBooleanExtra(KEY_QUESTION_ONLY, false)) {
            showQuestionStep();
        } else {
            navigationBar.setTitle(R.string.plat_set_pay_password);
            notice.setText(R.string.plat_set_pay_new_password);
            // The next button stays hidden during the password step because the sixth digit
            // submits each entry.
            nextButton.setVisibility(View.GONE);
            inputView.addTextChangedListener(this);
            inputView.showKeyboard();
        }
    }

    @Override
    public void onTextChanged(CharSequence chars, int start, int before, int count) {
        // Only a complete six-character entry is acted on; shorter intermediate changes return
        // here.
        if (chars == null || chars.length() != 6) {
            return;
        }
        // The password is read before reset clears the input for the next entry.
        String password = inputView.getPassword();
        inputView.hideKeyboard();
        inputView.reset();
        // e.g. 123456 then 123456 submits; 123456 then 654321 clears firstPassword and asks for a
        // new password from the first entry.
        if (firstPassword == null) {
            firstPassword = password;
            notice.setText(R.string.plat_set_pay_confirm_password);
            inputView.showKeyboard();
        } else if (!firstPassword.equals(password)) {
            firstPassword = null;
            ToastUtil.show(this, R.string.plat_pay_password_not_same);
            notice.setText(R.string.plat_set_pay_new_password);
            inputView.showKeyboard();
        } else {
            submitPassword(password);
        }
    }

    private void submitPassword(String password) {
        // oldPassword is null unless the starting intent carried it; it is sent together with the
        // new password.
        HomeRequests.setPayPassword(this, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // Recorded locally before choosing the next step, so isPayPasswordSet is true even
                // if the user leaves during the question step.
                PayPwdHelper.setPayPasswordSet();
                ToastUtil.show(PayPwdSetActivity.this, R.string.plat_set_pay_password_success);
                // A user who already has a question is done; otherwise the screen switches to the
                // question step in place.
                if (PayPwdHelper.isSecurityQuestionSet()) {
                    finish();
                } else {
                    showQuestionStep();
                }
            }

            @Override
            public void onFailure(HttpResponse response, Throwable error) {
                // 重新输入两次
                firstPassword = null;
                notice.setText(R.string.plat_set_pay_new_password);
            }
        }, getIntent().getStringExtra("oldPassword"), password).execute();
    }

    private void showQuestionStep() {
        navigationBar.setTitle(R.string.plat_password_security_question);
        notice.setText(R.string.plat_password_security_notice);
        // The password input is hidden and the question, answer and finish controls are shown in
        // the same layout, so no new activity is started for this step.
        inputView.setVisibility(View.GONE);
        questionView.setVisibility(View.VISIBLE);
        answerText.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText(R.string.com_finish);
        HomeRequests.querySecurityQuestions(this, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // A missing "list" gives null and the loop adds nothing; each item supplies its
                // "id" and "text", appended to questions.
                JSONArray list = ((BusinessDefaultResponse) response).retData.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    questions.add(new PayPwdQuestion(item.optString("id"), item.optString("text")));
                }
            }
        }).execute();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v == questionView) {
            Intent intent = new Intent(this, PayPwdQuestionListActivity.class);
            // The current list and any earlier choice go to the picker; the choice is keyed by the
            // class name, the same key read back in onActivityResult.
            intent.putParcelableArrayListExtra(PayPwdQuestionListActivity.KEY_QUESTION_LIST, questions);
            intent.putExtra(PayPwdQuestion.class.getName(), question);
            startActivityForResult(intent, REQUEST_QUESTION);
        } else if (v == nextButton) {
            String answer = answerText.getText().toString().trim();
            // Both a chosen question and an answer that is non-empty after trimming are required.
            if (question == null || answer.length() == 0) {
                ToastUtil.show(this, R.string.plat_password_security_incomplete);
                return;
            }
            HomeRequests.setSecurityQuestion(this, new HttpCallback() {
                @Override
                public void onSuccess(HttpResponse response) {
                    // Recorded only after the server accepts, and then the screen closes.
                    PayPwdHelper.setSecurityQuestionSet();
                    ToastUtil.show(PayPwdSetActivity.this, R.string.plat_password_security_success);
                    finish();
                }
            }, question.id, answer).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_QUESTION && resultCode == RESULT_OK) {
            // The picker's RESULT_OK intent must carry the chosen question under the same
            // class-name key; its text is shown on the question row.
            question = data.getParcelableExtra(PayPwdQuestion.class.getName());
            questionView.setTitleText(question.text);
        }
    }

    /**
     * Only onTextChanged is needed, so the other TextWatcher callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence chars, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
