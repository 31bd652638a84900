/*
 * Shows a centered modal tip with an optional icon, an optional title, an optional message and one
 * confirm button that dismisses it. The content comes from three static fields filled through the
 * static setters. Those setters must run before a tip's view is first built, and their values
 * carry over to every later tip until changed. onCreateView builds and fills the view once per
 * instance and returns the same view afterwards. onResume centers the window, and onPause moves it
 * up by a tenth of the screen height.
 */
package com.fenvetix.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * Universal Tip
 * 
 */
public class TipDialog extends BaseDialog {

	/**
	 * Zero means no icon, and the icon view is then hidden instead of showing an image.
	 */
	private static int iconResId = 0;
	/**
	 * These are static, so a title or message set for one tip is still shown by the next tip
	 * unless it is set again.
	 */
	private static String titleText = "";
	private static String messageText = "";
	private View rootView;

	// 标题图标
	private ImageView titleImageView;
	// 标题
	private TextView messageTitleView;
	// 提示信息
	private TextView messageTextView;
	// 确认按钮
	private Button confirmButton;

	public TipDialog() {
		super();
	}

	public TipDialog(FragmentManager fm) {
		super(fm, R.style.dialog_normal);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Any exception from the superclass call or from the dialog setup is caught and dropped,
		// so the fragment carries on.
		try {
			super.onActivityCreated(savedInstanceState);
			if (this.getDialog() != null) {
				// A tap outside the window does not close the tip.
				getDialog().setCanceledOnTouchOutside(false);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated and filled only on the first call for this instance, and later
		// calls return that same view.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.ui_tip_dialog_layout,
					container, false);

			titleImageView = (ImageView) rootView
					.findViewById(R.id.tip_dialog_title_imageview);

			messageTitleView = (TextView) rootView
					.findViewById(R.id.tip_dialog_message_title);

			messageTextView = (TextView) rootView
					.findViewById(R.id.tip_dialog_message_textview);

			confirmButton = (Button) rootView
					.findViewById(R.id.tip_dialog_confirm_button);

			if (iconResId == 0) {

				titleImageView.setVisibility(View.GONE);

			} else {

				titleImageView.setImageResource(iconResId);
			}

			if (!isEmptyText(titleText)) {

				messageTitleView.setText(titleText);

			} else {

				messageTitleView.setVisibility(View.GONE);
			}

			// TextUtils.isEmpty is true for both null and "", so either hides the message view.
			if (!TextUtils.isEmpty(messageText)) {

				messageTextView.setText(messageText);

			} else {

				messageTextView.setVisibility(View.GONE);
			}

			confirmButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dismiss();
				}
			});

		} else {

			// A reused view can still be attached to its previous parent, and a view that has a
			// parent cannot be added to another, so it is detached first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.getDialog() != null) {
			this.getDialog().getWindow()
					.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);

			WindowManager.LayoutParams params = this.getDialog().getWindow()
					.getAttributes();

			// Setting y back to 0 cancels the upward shift that onPause applied, so each resume
			// starts exactly centered.
			params.gravity = Gravity.CENTER;
			params.y = 0;
			this.getDialog().getWindow().setAttributes(params);
		}
	}

	@Override
	public void onPause() {
		if (this.getDialog() != null) {
			WindowManager.LayoutParams params = this.getDialog().getWindow()
					.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			this.getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int screenHeight = dm.heightPixels;
			// On a 1920-pixel-high screen y drops by 1920 / 10 = 192, which moves the centered
			// window up by 192 pixels.
			params.y -= screenHeight / 10;
			this.getDialog().getWindow().setAttributes(params);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 设置图标
	 * 
	 * @param iconResId
	 */
	public static void setIconResId(int iconResId) {

		TipDialog.iconResId = iconResId;
	}

	/**
	 * 设置标题
	 * 
	 * @param titleText
	 */
	public static void setTitleText(String titleText) {

		TipDialog.titleText = titleText;
	}

	/**
	 * 设置提示信息
	 * 
	 * @param messageText
	 */
	public static void setMessageText(String messageText) {

		TipDialog.messageText = messageText;
	}
}
