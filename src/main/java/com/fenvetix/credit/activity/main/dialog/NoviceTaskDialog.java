/*
 * Novice-task popup that shows a remote image and a close button. The caller decides what happens
 * when either one is tapped.
 */
package com.fenvetix.credit.activity.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvetix.credit.R;
import com.squareup.picasso.Picasso;

/**
 * 新手任务弹窗: 任务图片(点击即去完成任务)和关闭按钮。
 */
public class NoviceTaskDialog extends Dialog {
	private final ImageView taskImage;
	private final View closeButton;

	public NoviceTaskDialog(Context context, int style, String imageUrl) {
		super(context, style);
		setContentView(R.layout.dialog_novice_task);
		taskImage = (ImageView) findViewById(R.id.id_novice_task_image);
		closeButton = findViewById(R.id.id_novice_task_close);
		// Picasso loads the image asynchronously, so the dialog may show before the picture
		// arrives.
		Picasso.with(context).load(imageUrl).into(taskImage);
	}

	public void setOnCloseListener(View.OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	/**
	 * Tapping the image counts as confirming the task.
	 */
	public void setOnConfirmListener(View.OnClickListener listener) {
		taskImage.setOnClickListener(listener);
	}
}
