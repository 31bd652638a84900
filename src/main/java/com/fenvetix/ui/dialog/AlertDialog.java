/*
 * Shows a centered alert with an optional icon, title, message, custom content view and up to
 * three bottom buttons (left, middle, right). Icon, title, message, button texts, enabled flags
 * and visibility flags live in static fields. Builder and DialogUtil write them before any view
 * exists, and updateViews copies them into the inflated views during onCreateView, or again from
 * setBuilder once views exist. updateViews counts the shown buttons, updateButtonLayout picks
 * backgrounds and dividers for that count, and the click handlers forward to the Builder's
 * listener. Because the state is static, every instance reads the values most recently written by
 * any caller.
 */
package com.fenvetix.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class AlertDialog extends BaseDialog {

	/**
	 * Static, so a title or message set for one dialog is what the next dialog shows unless it is
	 * overwritten first.
	 */
	static String title;
	static String message;
	//不需要设置iconState 为0
	static int iconState = 0;
	/**
	 * Slot order is 0 = left, 1 = middle, 2 = right, the same order updateViews and
	 * setButtonEnabled use; a null or empty text hides that button's layout.
	 */
	static String[] buttonTexts = new String[3];
	/**
	 * Kept in static state so that setButtonEnabled calls made before inflation are applied to the
	 * buttons later, when updateViews runs.
	 */
	private static boolean[] buttonEnabled = new boolean[] { true, true, true };
	/**
	 * -1 means no visibility was requested, and the button keeps its layout default;
	 * setButtonVisible writes View.VISIBLE here.
	 */
	private static int[] buttonVisibility = new int[] { -1, -1, -1 };

	/**
	 * Only the two-argument constructor and the static setters write to AlertDialog's static
	 * fields; an instance carries just the click listener.
	 */
	public static class Builder {

		public static enum ButtonTypeEnum {
			LEFT_BUTTON, RIGHT_BUTTON, MIDDLE_BUTTON
		}

		/**
		 * Assigned directly (DialogUtil does so); read by each button click handler and by
		 * onDestroy, both of which null-check it.
		 */
		AlertDialogClickListener clickListener;

		public Builder() {
		}

		public Builder(String title, String message) {
			AlertDialog.title = title;
			AlertDialog.message = message;
		}

		/**
		 * 0 makes updateViews hide the title image; any other value is passed to setImageResource
		 * as a drawable resource id.
		 */
		public static void setIcon(int iconState) {
			AlertDialog.iconState = iconState;
		}

		public static void setLeftButtonText(String string) {
			AlertDialog.buttonTexts[0] = string;
		}

		public static void setRightButtonText(String string) {
			AlertDialog.buttonTexts[2] = string;
		}

		public static void setMiddleButtonText(String string) {
			AlertDialog.buttonTexts[1] = string;
		}

		public static int getIcon() {
			return AlertDialog.iconState;
		}

		/**
		 * Both callbacks are empty, so a subclass overrides only the ones it needs.
		 */
		public static class AlertDialogClickListener {

			/**
			 * When exactly one button is shown, the dialog has already been dismissed before this
			 * is called.
			 */
			public void onButtonClick(ButtonTypeEnum buttonType,
					AlertDialog dialog) {

			}

			/**
			 * Called from onDestroy, so it fires however the dialog goes away, not only after a
			 * button press.
			 */
			public void onDialogAction() {

			}
		}
	}

	public AlertDialog() {
	}

	/**
	 * Passes the dialog_normal style, which BaseDialog combines with STYLE_NO_TITLE.
	 */
	public AlertDialog(FragmentManager fragmentManager) {
		super(fragmentManager, R.style.dialog_normal);
	}

	public View contentView, rootView;
	public ViewGroup.LayoutParams contentLayoutParams;
	private LinearLayout titleLayout, bottomLayout;
	private ImageView titleImageView;
	private TextView titleTextView, messageTextView;
	private Button leftButton, rightButton, middleButton;
	private View topTitleDivider, leftDivider, middleDivider, bottomDivider;
	private FrameLayout middleLayout;
	private ViewGroup leftButtonLayout, rightButtonLayout, middleButtonLayout;
	Builder builder;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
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

		// The inflated view is kept across onCreateView calls, so views are bound and filled only
		// the first time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.ui_alert_dialog_layout,
					container, false);
			titleImageView = (ImageView) rootView
					.findViewById(R.id.alert_dialog_title_imageview);
			titleTextView = (TextView) rootView
					.findViewById(R.id.altert_dialog_title_textview);
			messageTextView = (TextView) rootView
					.findViewById(R.id.alert_dialog_message_textview);
			leftButton = (Button) rootView
					.findViewById(R.id.alert_dialog_left_button);
			rightButton = (Button) rootView
					.findViewById(R.id.alert_dialog_right_button);
			middleButton = (Button) rootView
					.findViewById(R.id.alert_dialog_middle_button);
			// Fake bold draws bold strokes without needing a bold typeface resource.
			leftButton.getPaint().setFakeBoldText(true);
			rightButton.getPaint().setFakeBoldText(true);
			middleButton.getPaint().setFakeBoldText(true);
			topTitleDivider = rootView
					.findViewById(R.id.ui_alert_dialog_top_title_divider);
			middleDivider = rootView
					.findViewById(R.id.alert_dialog_middle_divider_line);
			leftDivider = rootView
					.findViewById(R.id.alert_dialog_left_divider_view);
			bottomDivider = rootView
					.findViewById(R.id.alter_dialog_bottom_horizontal_line);
			middleLayout = (FrameLayout) rootView
					.findViewById(R.id.alert_dialog_middle_layout);
			leftButtonLayout = (ViewGroup) rootView
					.findViewById(R.id.alter_dialog_left_button_linear);
			middleButtonLayout = (ViewGroup) rootView
					.findViewById(R.id.alert_dialog_middle_button_linear);
			rightButtonLayout = (ViewGroup) rootView
					.findViewById(R.id.alert_dialog_right_button_linear);
			titleLayout = (LinearLayout) rootView
					.findViewById(R.id.alert_dialog_title_linear);
			bottomLayout = (LinearLayout) rootView
					.findViewById(R.id.alert_dialog_bottom_linear);

			// Runs after every findViewById, because both methods dereference the bound fields;
			// addContentView does nothing unless contentView was set beforehand.
			updateViews();
			addContentView();
		} else {
			// A view can have only one parent, so the reused root is detached from its old
			// container before it is returned again.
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
		if (getDialog() != null) {

			getDialog().getWindow().setLayout( // 单独给控件设置宽度
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			// Resetting y to 0 undoes the upward shift that onPause applies, so the dialog returns
			// to the exact center.
			WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
			lp.gravity = Gravity.CENTER;
			lp.y = 0;
			getDialog().getWindow().setAttributes(lp);
		}
	}

	@Override
	public void onPause() {
		if (getDialog() != null) {
			WindowManager.LayoutParams attrs = getDialog().getWindow()
					.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Moves the window up by a tenth of the screen height; for example, on a
			// 1920-pixel-tall display y drops by 192.
			attrs.y -= dm.heightPixels / 10;
			getDialog().getWindow().setAttributes(attrs);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Notifies the listener on every destroy, including dismiss by a button, cancel, or
		// removal with the activity.
		if (builder != null && builder.clickListener != null) {
			builder.clickListener.onDialogAction();
		}
		super.onDestroy();
	}

	public final void setBuilder(Builder builder) {
		this.builder = builder;
		// Before the view is inflated, only the builder is stored and onCreateView fills the views
		// later.
		if (rootView != null) {
			updateViews();
		}
	}

	public final void removeContentView() {
		// Acts only after inflation and only when middleLayout holds more than one child; the
		// content view is detached from whatever parent it has before removeView runs on
		// middleLayout.
		if (rootView != null && middleLayout.getChildCount() > 1) {
			if (contentView.getParent() != null) {
				ViewGroup parent = (ViewGroup) contentView.getParent();
				parent.removeView(contentView);
			}

			middleLayout.removeView(contentView);
		}
	}

	/**
	 * Reads only the static fields, never builder, so the texts shown are whatever was last
	 * written statically.
	 */
	private void updateViews() {
		// A nonzero icon is loaded but the visibility is not changed here, so the image keeps its
		// layout default.
		if (iconState == 0) {
			titleImageView.setVisibility(View.GONE); // 图片默认不显示，用户可通过Builder.setIcon 设置
		} else {
			titleImageView.setImageResource(Builder.getIcon());
		}
		if (!isEmptyText(title)) {
			titleTextView.setText(title);
			titleLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.GONE);
			topTitleDivider.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(message)) {
			message = (String) message;
			if (messageTextView != null) {
				// Matches a message that is a single tag pair with optional surrounding non-space
				// text, such as "<b>Hi</b>", which is rendered through Html.fromHtml; any other
				// message is shown as plain text.
				String html = "\\S*<[^>]*>[^<]*</[^>]*>\\S*";
				if (((String) message).matches(html)) {
					messageTextView.setText((Html
							.fromHtml((String) message)));
				} else {
					messageTextView.setText(message);
				}
			}
			messageTextView.setVisibility(View.VISIBLE);
		} else {
			messageTextView.setVisibility(View.GONE);
		}
		// Starts at 3 and loses one for each button whose text is empty or whose requested
		// visibility is GONE. For example, with left and right texts set and middle empty, the
		// count is 2. INVISIBLE still counts, because the slot keeps its space.
		int bottomLayoutButtonCount = 3;
		if (!TextUtils.isEmpty(buttonTexts[0])) {
			if (buttonVisibility[0] != -1) {
				if (buttonVisibility[0] == View.GONE) {
					leftButtonLayout.setVisibility(View.GONE);
					bottomLayoutButtonCount--;
				} else if (buttonVisibility[0] == View.INVISIBLE) {
					leftButton.setVisibility(View.INVISIBLE);
				} else {
					leftButton.setVisibility(View.VISIBLE);
				}
			}
			leftButton.setText(buttonTexts[0]);
		} else {
			leftButtonLayout.setVisibility(View.GONE);
			bottomLayoutButtonCount--;
		}
		if (!TextUtils.isEmpty(buttonTexts[1])) {
			if (buttonVisibility[1] != -1) {
				if (buttonVisibility[1] == View.GONE) {
					middleButtonLayout.setVisibility(View.GONE);
					bottomLayoutButtonCount--;
				} else if (buttonVisibility[1] == View.INVISIBLE) {
					middleButton.setVisibility(View.INVISIBLE);
				} else {
					middleButton.setVisibility(View.VISIBLE);
				}
			}
			middleButton.setText(buttonTexts[1]);
		} else {
			middleButtonLayout.setVisibility(View.GONE);
			bottomLayoutButtonCount--;
		}
		if (!TextUtils.isEmpty(buttonTexts[2])) {
			if (buttonVisibility[2] != -1) {
				if (buttonVisibility[2] == View.GONE) {
					rightButtonLayout.setVisibility(View.GONE);
					bottomLayoutButtonCount--;
				} else if (buttonVisibility[2] == View.INVISIBLE) {
					rightButton.setVisibility(View.INVISIBLE);
				} else {
					rightButton.setVisibility(View.VISIBLE);
				}
			}
			rightButton.setText(buttonTexts[2]);
		} else {
			rightButtonLayout.setVisibility(View.GONE);
			bottomLayoutButtonCount--;
		}
		updateButtonLayout(bottomLayoutButtonCount);

		// Reapplies each stored enabled flag to its button; the index-to-type mapping must match
		// the slot order of buttonTexts.
		for (int index = 0; index < 3; ++index) {
			Builder.ButtonTypeEnum type = null;
			switch (index) {
			case 0:
				type = Builder.ButtonTypeEnum.LEFT_BUTTON;
				break;

			case 1:
				type = Builder.ButtonTypeEnum.MIDDLE_BUTTON;
				break;

			case 2:
				type = Builder.ButtonTypeEnum.RIGHT_BUTTON;
				break;
			default:
				break;
			}
			setButtonEnabled(type, buttonEnabled[index]);
		}

		// With no buttons shown, updateButtonLayout has hidden the bottom bar and no click
		// listeners are attached.
		if (bottomLayout.getVisibility() == View.GONE) {
			return;
		}

		// Copied into a final local because the anonymous listeners need it; the listeners keep
		// the count as it was at this updateViews call.
		final int capturedButtonCount = bottomLayoutButtonCount;
		// Listeners are attached only to buttons that are VISIBLE now, so a button hidden at this
		// point gets no handler from this pass.
		if (leftButton.getVisibility() == View.VISIBLE) {
			leftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// With a single button, the press always closes the dialog; with two or three,
					// closing is left to the listener.
					if (capturedButtonCount == 1) {
						// 1 个按钮
						dismiss();
					}

					if (builder != null && builder.clickListener != null) {
						builder.clickListener.onButtonClick(
								Builder.ButtonTypeEnum.LEFT_BUTTON,
								AlertDialog.this);
					}
				}
			});
		}

		if (rightButton.getVisibility() == View.VISIBLE) {
			rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (capturedButtonCount == 1) {
						// 1 个按钮
						dismiss();
					}

					if (builder != null && builder.clickListener != null) {
						builder.clickListener.onButtonClick(
								Builder.ButtonTypeEnum.RIGHT_BUTTON,
								AlertDialog.this);
					}
				}
			});
		}

		if (middleButton.getVisibility() == View.VISIBLE) {

			middleButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (capturedButtonCount == 1) {
						// 1 个按钮
						dismiss();
					}

					if (builder != null && builder.clickListener != null) {
						builder.clickListener.onButtonClick(
								Builder.ButtonTypeEnum.MIDDLE_BUTTON,
								AlertDialog.this);
					}
				}
			});
		}
	}

	/**
	 * Applies backgrounds and dividers by layout visibility, so it must run after the GONE states
	 * for this pass are set.
	 */
	private void updateButtonLayout(int bottomLayoutButtonCount) {
		switch (bottomLayoutButtonCount) {
		case 0:
			// 完全不显示按钮
			bottomLayout.setVisibility(View.GONE);
			bottomDivider.setVisibility(View.GONE);
			break;

		case 1:
			// With one button, the first visible slot in left, middle, right order gets the
			// single-button background.
			if (leftButtonLayout.getVisibility() == View.VISIBLE) {
				leftButton.setBackgroundResource(R.drawable.ui_dialog_single_button_bg_drawable);
				leftDivider.setVisibility(View.INVISIBLE);
			} else if (middleButtonLayout.getVisibility() == View.VISIBLE) {
				middleButton.setBackgroundResource(R.drawable.ui_dialog_single_button_bg_drawable);
				middleDivider.setVisibility(View.INVISIBLE);
			} else if (rightButtonLayout.getVisibility() == View.VISIBLE) {
				rightButton.setBackgroundResource(R.drawable.ui_dialog_single_button_bg_drawable);
			}
			bottomDivider.setVisibility(View.VISIBLE);
			break;

		case 2:
			// Each visible pair gets left- and right-hand backgrounds; when none of the three
			// pairs matches, only the bottom divider changes.
			if (leftButtonLayout.getVisibility() == View.VISIBLE
					&& middleButtonLayout.getVisibility() == View.VISIBLE) {
				leftButton.setBackgroundResource(R.drawable.ui_dialog_left_button_bg_drawable);
				middleButton.setBackgroundResource(R.drawable.ui_dialog_right_button_bg_drawable);
				middleDivider.setVisibility(View.INVISIBLE);
				leftDivider.setVisibility(View.VISIBLE);
			} else if (middleButtonLayout.getVisibility() == View.VISIBLE
					&& rightButtonLayout.getVisibility() == View.VISIBLE) {
				middleButton.setBackgroundResource(R.drawable.ui_dialog_left_button_bg_drawable);
				rightButton.setBackgroundResource(R.drawable.ui_dialog_right_button_bg_drawable);
				middleDivider.setVisibility(View.VISIBLE);
			} else if (leftButtonLayout.getVisibility() == View.VISIBLE
					&& rightButtonLayout.getVisibility() == View.VISIBLE) {
				leftButton.setBackgroundResource(R.drawable.ui_dialog_left_button_bg_drawable);
				rightButton.setBackgroundResource(R.drawable.ui_dialog_right_button_bg_drawable);
				leftDivider.setVisibility(View.VISIBLE);
			}
			bottomDivider.setVisibility(View.VISIBLE);
			break;

		case 3:
			// All three slots are forced visible, so a button set to INVISIBLE keeps its space but
			// is not drawn.
			leftButtonLayout.setVisibility(View.VISIBLE);
			middleButtonLayout.setVisibility(View.VISIBLE);
			rightButtonLayout.setVisibility(View.VISIBLE);
			leftDivider.setVisibility(View.VISIBLE);
			middleDivider.setVisibility(View.VISIBLE);
			bottomDivider.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Requires onCreateView to have bound middleLayout; removing first means a repeated call does
	 * not try to add a view that already has a parent.
	 */
	public final void addContentView() {
		if (contentView != null) {
			removeContentView();
			middleLayout.addView(contentView, contentLayoutParams);

			// With no title, the content gets a top padding from dimen_20 and 5-pixel side
			// padding; the literal "null" counts as no title, as in isEmptyText.
			if (title == null || title.equals("") || title.equals("null")) {
				middleLayout.setPadding(5, (int) this.getActivity().getResources().getDimension(R.dimen.dimen_20), 5, 0);
			}

			// Raises the content view above the other children in the FrameLayout, then asks for a
			// redraw from any thread.
			middleLayout.bringChildToFront(contentView);
			middleLayout.postInvalidate();
		}
	}

	/**
	 * Records the flag statically even when the button is not inflated yet (button is null), so
	 * updateViews applies it later.
	 */
	public final void setButtonEnabled(Builder.ButtonTypeEnum buttonType,
			boolean enabled) {
		Button button = null;
		switch (buttonType) {
		case LEFT_BUTTON:
			button = leftButton;
			buttonEnabled[0] = enabled;
			break;

		case MIDDLE_BUTTON:
			button = middleButton;
			buttonEnabled[1] = enabled;
			break;

		case RIGHT_BUTTON:
			button = rightButton;
			buttonEnabled[2] = enabled;
			break;
		}
		if (button != null) {
			button.setEnabled(enabled);
			button.setClickable(enabled);
		}
	}

	/**
	 * Before inflation, only the static flag is written, because the button field is still null.
	 */
	public final void setButtonVisible(Builder.ButtonTypeEnum buttonType) {
		Button button = null;
		ViewGroup buttonLayout = null;
		switch (buttonType) {
		case LEFT_BUTTON:
			button = leftButton;
			buttonVisibility[0] = View.VISIBLE;
			buttonLayout = leftButtonLayout;
			break;

		case MIDDLE_BUTTON:
			button = middleButton;
			buttonVisibility[1] = View.VISIBLE;
			buttonLayout = middleButtonLayout;
			break;

		case RIGHT_BUTTON:
			button = rightButton;
			buttonVisibility[2] = View.VISIBLE;
			buttonLayout = rightButtonLayout;
			break;
		}
		if (button != null) {
			button.setVisibility(View.VISIBLE);
			if (buttonLayout != null) {
				buttonLayout.setVisibility(View.VISIBLE);
			}
			// Recounts from the layouts' current visibility instead of the texts, then re-styles
			// the bar and redraws for the new count.
			int bottomLayoutButtonCount = 3;
			if (leftButtonLayout.getVisibility() == View.GONE) {
				bottomLayoutButtonCount--;
			}
			if (middleButtonLayout.getVisibility() == View.GONE) {
				bottomLayoutButtonCount--;
			}
			if (rightButtonLayout.getVisibility() == View.GONE) {
				bottomLayoutButtonCount--;
			}
			updateButtonLayout(bottomLayoutButtonCount);
			rootView.postInvalidate();
		}

	}
}
