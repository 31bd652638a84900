/*
 * Collects a business-cooperation request (company, contact name, phone, email, description) and
 * submits it. initContent sets up the layout and a styled HTML list of cooperation steps.
 * submitBusinessCooperation validates the fields in order and only then sends them through
 * SettingRequestFactory. On success the user goes to SettingCooperationSuccessActivity and this
 * form closes; on failure the error message is shown and the input stays for another try.
 */
package com.fenvetix.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.EmailUtil;
import com.fenvetix.foundation.util.PhoneNumberUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.request.SettingRequestFactory;

/**
 * 类描述：商务合作页
 */
public class SettingBusinessCooperationActivity extends BaseActivity {
    private LinearLayout businessLayout;
    private EditText companyEdit;
    private EditText contactNameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText descriptionEdit;
    /**
     * Snapshots of the field text, taken on each submit and passed to the request.
     */
    private String company;
    private String contactName;
    private String phone;
    private String email;
    private String description;
    private View includeView;
    private TextView tipText;

    private boolean submitted = false;

    @Override
    protected final boolean requiresLogin() {
        // Returning false lets this screen open without login.
        return false;
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_business_cooperation);
        this.navigationBar.setTitle(R.string.setting_business_cooperation);

        businessLayout = (LinearLayout) findViewById(R.id.llay_business);
        companyEdit = (EditText) findViewById(R.id.et_company);
        contactNameEdit = (EditText) findViewById(R.id.et_contact_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        emailEdit = (EditText) findViewById(R.id.et_email);
        descriptionEdit = (EditText) findViewById(R.id.et_desc);

        includeView = (View) findViewById(R.id.id_include);
        tipText = (TextView) findViewById(R.id.tv_item);

        // Html.fromHtml turns the font tags into colored spans, giving each step a dark title and
        // a lighter description.
        tipText.setText(Html
                .fromHtml("<p><font color='#333333'>1、资质认证：</font><font color='#999999'>提交个人名片或企业资质等，信息申请身份证；</font><br />"
                        + "<font color='#333333'>2、发布信贷产品（房贷类）信息：</font> "
                        + "<font color='#999999'>包括总利息、贷款天数、贷款条件等；</font><br />"
                        + "<font color='#333333'>3、商户洽谈：</font> <font color='#999999'>示例公司商户顾问，答疑解惑、介绍合作；</font><br />"
                        + "<font color='#333333'>4、充值付费：</font> <font color='#999999'>获取用户，反馈状态，获取积分；</font><br /></p>"));
    }

    /**
     * Public with a single View parameter, the form Android calls for a layout onClick attribute.
     */
    public void submitBusinessCooperation(View view) {
        company = companyEdit.getText().toString();
        contactName = contactNameEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        email = emailEdit.getText().toString();
        description = descriptionEdit.getText().toString();

        // Checks stop at the first failure and show one toast for it. The order is company,
        // contact name, phone present, phone valid, email present, email valid, then description.
        // E.g. an empty company plus a bad email reports only the company.
        boolean validate = true;
        if (StringUtil.isBlank(company)) {
            validate = false;
            ToastUtil.show(this, R.string.setting_company_not_null);
        } else if (StringUtil.isBlank(contactName)) {
            validate = false;
            ToastUtil.show(this, R.string.setting_contact_name_not_null);
        } else if (StringUtil.isBlank(phone)) {
            validate = false;
            ToastUtil.show(this, R.string.setting_contact_phone_not_null);
        } else if (!PhoneNumberUtil.isValidMobile(phone)) {
            validate = false;
            ToastUtil.show(this, R.string.setting_contact_phone_invalid);
        } else if (StringUtil.isBlank(email)) {
            validate = false;
            ToastUtil.show(this, R.string.email_not_null);
        } else if (!EmailUtil.isValidEmail(email)) {
            validate = false;
            ToastUtil.show(this, R.string.email_invalid);
        } else if (StringUtil.isBlank(description)) {
            validate = false;
            ToastUtil.show(this, R.string.setting_copperation_description_not_null);
        }

        // The request goes out only when every check passed.
        if (validate) {
            SettingRequestFactory.submitBusinessCooperation(
                    this,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse response) {
                            super.onSuccess(response);
                            ToastUtil.show(SettingBusinessCooperationActivity.this, "资料正在审核，期待与您的合作！");
                            startActivity(new Intent(SettingBusinessCooperationActivity.this,
                                    SettingCooperationSuccessActivity.class));
                            // Finishing removes the form, so going back from the success page
                            // skips it.
                            finish();
                        }
                        @Override
                        public void onFailure(HttpResponse response, Throwable error) {
                            super.onFailure(response, error);
                            // On failure only the error's message is shown, and the typed fields
                            // remain.
                            ToastUtil.show(SettingBusinessCooperationActivity.this, error.getMessage());
                        }
                    }, company, contactName, phone, email, description).execute();
        }
    }
}
