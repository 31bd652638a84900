/*
 * Adds its own delete button to the top-left corner of a frame, hidden at first. showDeleteButton
 * moves it above the other children and shows it only when deletion is allowed; a click on it is
 * passed to the listener. The allowDelete and allowShake flags are read from XML attributes,
 * defaulting to true.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.Dimension;

public class DragGridViewItem extends FrameLayout implements View.OnClickListener {
	private boolean allowDelete = true;
	private boolean allowShake = true;
	private ImageView deleteButton;
	/**
	 * Set directly by code in the same package; while null, delete clicks do nothing.
	 */
	OnDeleteClickListener deleteListener;
	boolean enabled = true;

	public DragGridViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDeleteButton(attrs);
	}

	public DragGridViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDeleteButton(attrs);
	}

	@Override
	public void onClick(View v) {
		if (v == deleteButton && deleteListener != null)
			deleteListener.onDeleteClick(this);
	}

	public interface OnDeleteClickListener {
		public void onDeleteClick(DragGridViewItem item);
	}

	public final void showDeleteButton() {
		if (allowDelete) {
			// 确保删除按钮位于最上层
			if (indexOfChild(deleteButton) < getChildCount() - 1) {
				removeView(deleteButton);
				addView(deleteButton);
			}
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	public final void hideDeleteButton() {
		// INVISIBLE keeps the button's layout space. Hiding works whatever allowDelete is.
		deleteButton.setVisibility(View.INVISIBLE);
	}

	private void initDeleteButton(AttributeSet attrs) {
		// The 5dp padding on the right and bottom enlarges the touch area away from the corner.
		int padding = Dimension.dpToPx(5.0F, getContext());
		deleteButton = new ImageView(getContext());
		FrameLayout.LayoutParams deleteLayout = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		deleteLayout.gravity = Gravity.TOP | Gravity.LEFT;
		deleteButton.setLayoutParams(deleteLayout);
		deleteButton.setOnClickListener(this);
		deleteButton.setImageResource(R.drawable.l_delete);
		deleteButton.setPadding(0, 0, padding, padding);
		deleteButton.setVisibility(View.INVISIBLE);
		addView(deleteButton);
		// Without attrs, both flags keep their default of true.
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
					R.styleable.DragGridViewItem);
			allowDelete = typedArray.getBoolean(
					R.styleable.DragGridViewItem_isAllowDelete, true);
			allowShake = typedArray.getBoolean(
					R.styleable.DragGridViewItem_isAllowShake, true);
			typedArray.recycle();
		}
	}
}
