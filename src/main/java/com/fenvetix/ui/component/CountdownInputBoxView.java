/*
 * Inflates a label, a code input field and a get-code button from one layout, then sets the field
 * up for a short numeric code with a hint. The label and button are only looked up here.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class CountdownInputBoxView extends LinearLayout {
	private TextView label;
	private EditText codeInput;
	private Button getCodeButton;
	private Context context;

	public CountdownInputBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.ui_cutdown_eidt,
				this);
		label = (TextView) findViewById(R.id.plat_activity_input_verifycode_lable_textview);
		codeInput = (EditText) findViewById(R.id.plat_activity_input_verifycode_edittext);
		getCodeButton = (Button) findViewById(R.id.plat_activity_input_get_verifycode_button);
		codeInput.setHint(R.string.ui_SMS_verifyCode);
		// At most six characters are kept, so pasted longer text is cut to its first six.
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		// The number input type brings up a numeric keyboard.
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
}
