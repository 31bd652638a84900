/*
 * Fingerprint prompt with a tip line and a close button. Its callers supply the close action and
 * swap the tip text.
 */
package com.fenvetix.credit.activity.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.credit.R;

/**
 * 验证指纹弹窗: 请用户按压指纹, 提示语(验证失败时由调用方换成失败提示)和关闭按钮。
 */
public class FingerprintDialog extends Dialog {
	private final TextView tipText;
	private final View closeButton;

	public FingerprintDialog(Context context, int style) {
		super(context, style);
		setContentView(R.layout.dialog_fingerprint);
		tipText = (TextView) findViewById(R.id.id_fingerprint_tip);
		closeButton = findViewById(R.id.id_fingerprint_close);
	}

	/**
	 * The dialog doesn't dismiss itself, so the listener has to close it.
	 */
	public void setOnCloseListener(View.OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	/**
	 * Replaces the current tip, for example with a failure message.
	 */
	public void showTip(String tip) {
		tipText.setText(tip);
	}
}
