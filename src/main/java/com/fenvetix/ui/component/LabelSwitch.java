/*
 * A row of inflated text and image where clicking the image flips the state, swaps the on or off
 * picture and notifies the listener; the label comes from the view's android:text attribute.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * 带文字的开关, 点击切换开/关
 */
public class LabelSwitch extends LinearLayout implements View.OnClickListener {

	public enum ESwitchStatus {
		ON, OFF
	}

	public interface OnSwitchListener {
		void onSwitch(ESwitchStatus status);
	}

	/**
	 * Writing this field directly skips the picture update and the listener; go through
	 * setSwitchStatus.
	 */
	public ESwitchStatus switchStatus = ESwitchStatus.OFF;

	public OnSwitchListener onSwitchListener;

	private ImageView switchImage;

	public LabelSwitch(Context context) {
		this(context, null);
	}

	public LabelSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.l_label_switch, this, true);
		switchImage = (ImageView) findViewById(R.id.switch_image);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		((TextView) findViewById(R.id.switch_text)).setText(a.getText(0));
		a.recycle();
		switchImage.setOnClickListener(this);
		// Runs before any listener can be set, so it only draws the initial off picture.
		setSwitchStatus(switchStatus);
	}

	/** 设置状态并通知监听 */
	public void setSwitchStatus(ESwitchStatus status) {
		// No comparison with the old state is made, so setting the same status again still
		// notifies.
		switchStatus = status;
		switchImage.setImageResource(status == ESwitchStatus.ON ? R.drawable.ui_check_on : R.drawable.ui_check_off);
		if (onSwitchListener != null) {
			onSwitchListener.onSwitch(status);
		}
	}

	@Override
	public void onClick(View v) {
		setSwitchStatus(switchStatus == ESwitchStatus.ON ? ESwitchStatus.OFF : ESwitchStatus.ON);
	}
}
