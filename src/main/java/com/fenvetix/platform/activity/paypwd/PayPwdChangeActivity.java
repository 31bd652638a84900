/*
 * Asks for the current payment password on a six-cell secure input view and checks it with the
 * server before moving on to set a new one. Each text change is watched, and once six characters
 * are present the keyboard is hidden and the click path runs by itself, with no tap needed. The
 * click path validates the keyboard-session password, then sends the verify request. Success opens
 * PayPwdSetActivity with the old password and closes this screen; failure clears the input so the
 * user starts over.
 */
package com.fenvetix.platform.activity.paypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.request.HomeRequests;

public class PayPwdChangeActivity extends BaseActivity implements TextWatcher {

    private PayPwdInputView inputView;
    private Button nextButton;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.plat_activity_pay_pwd_set);
        navigationBar.setTitle(R.string.plat_set_pay_change_password);

        nextButton = (Button) this.findViewById(R.id.id_common_guide_button);
        nextButton.setText(R.string.com_next);
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
        // The button stays hidden; onTextChanged calls onViewClick with it directly, so it mainly
        // serves as the view whose id selects the verify step.
        nextButton.setVisibility(View.GONE);

        TextView notice = (TextView) findViewById(R.id.notice);
        notice.setText(R.string.plat_set_pay_input_password);

        inputView = (PayPwdInputView) findViewById(R.id.id_register_input_pay_pwd);
        inputView.addTextChangedListener(this);
        inputView.showKeyboard();
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Validation runs before the id check, so any click routed here stops early on a bad
        // password.
        if (!isPasswordValid())
            return;
        if (v.getId() == R.id.id_common_guide_button) {
            verifyOldPassword();
        }
    }

    /**
     * Reads the password from the keyboard session, not the field's text. Null or empty returns
     * false without a toast; any other length but six shows a toast, e.g. four characters gives
     * the error toast and false.
     */
    private boolean isPasswordValid() {
        String payPwd = inputView.getPassword();
        if (payPwd == null || StringUtil.isEmpty(payPwd)) {
            return false;
        }

        if (payPwd.length() != 6) {
            ToastUtil.show(this, R.string.plat_input_pay_password_error);
            return false;
        }
        return true;
    }

    private void verifyOldPassword() {
        HomeRequests.verifyPayPassword(this, new HttpCallback() {

            @Override
            public void onSuccess(HttpResponse data) {
                super.onSuccess(data);
                Intent intent = new Intent(PayPwdChangeActivity.this, PayPwdSetActivity.class);
                // The password is trimmed and handed to the set screen under the "oldPassword"
                // key.
                intent.putExtra("oldPassword", inputView.getPassword().trim());
                startActivity(intent);
                // Finishing removes this screen, so back from the set screen does not land here
                // again.
                finish();
            }

            @Override
            public void onFailure(HttpResponse data, Throwable error) {
                super.onFailure(data, error);
                // Clears both the session input and the shown text, so all six digits are typed
                // again.
                inputView.reset();
            }

        }, inputView.getPassword()).execute();
    }

    @Override
    public void beforeTextChanged(CharSequence chars, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence chars, int start, int before, int count) {
        boolean enabled = false;
        // Checks the trimmed length of the shown text; "123456" has length 6 and enables the
        // button, anything shorter leaves it disabled.
        if (chars != null && chars.toString().trim().length() == 6) {
            enabled = true;
        }
        nextButton.setEnabled(enabled);
        if (enabled) {
            inputView.hideKeyboard();
            // Submits automatically as soon as the sixth character arrives.
            onViewClick(nextButton);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
