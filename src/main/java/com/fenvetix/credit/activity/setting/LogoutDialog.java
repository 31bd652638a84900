/*
 * Dialog that inflates the logout confirmation layout and exposes its confirm and cancel text
 * views so a caller can attach click handlers. The two view fields stay null until onCreate runs,
 * which happens when show() is first called.
 */
package com.fenvetix.credit.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvetix.credit.R;

public class LogoutDialog extends Dialog {

    private Context context;
    TextView cancelTextView;
    TextView confirmTextView;

    public LogoutDialog(Context context) {
        super(context, R.style.select_phone_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_logout_dialog);
        confirmTextView = (TextView) findViewById(R.id.main_logout_dialog_confirm_textview);
        cancelTextView = (TextView) findViewById(R.id.main_logout_dialog_cancel_textview);
    }
}
