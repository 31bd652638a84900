/*
 * Dialog with a custom style that inflates a layout offering camera, photo and cancel choices and
 * keeps those views in package-visible fields. It attaches no listeners itself.
 */
package com.fenvetix.credit.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;

public class SelectPhoneDialog extends Dialog {

	TextView cameraText, photoText;
	LinearLayout cancelLayout;
	private Context context;

	public SelectPhoneDialog(Context context) {
		// 提供自定义主题，并且创建Dialog
		super(context, R.style.select_phone_style);
		this.context = context; // 保存Context对象
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_select_phone_dialog);
		
		// These fields stay null until onCreate runs, which happens when the dialog is first
		// created or shown.
		cameraText = (TextView) findViewById(R.id.main_select_photo_camera);
		photoText = (TextView) findViewById(R.id.main_select_photo_photo);
		cancelLayout = (LinearLayout) findViewById(R.id.main_select_photo_cancel);
	}
	
}
