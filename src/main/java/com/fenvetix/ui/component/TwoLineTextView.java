/*
 * Extends IconItemView by inflating a two-line layout into the container the parent's initViews
 * returns. It keeps references to the title, summary, right-hand text and check views, and exposes
 * final setters for them.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * 两行文本视图: 标题和摘要, 右边文字和选择钩
 */
public class TwoLineTextView extends IconItemView {

	private TextView titleView;
	public TextView summaryView;
	private TextView leftTextView;
	private ImageView checkView;

	public TwoLineTextView(Context context) {
		super(context);
	}

	public TwoLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the column of the two lines, so subclasses add their views below them.
	 */
	@Override
	protected ViewGroup initViews(ViewGroup parent) {
		// A null container from the parent skips the inflation, leaving all four view fields null,
		// so the setters below would then throw NullPointerException.
		ViewGroup container = super.initViews(parent);
		if (container == null) {
			return null;
		}
		LayoutInflater.from(getContext()).inflate(R.layout.l_twolinetextview, container);
		// These lookups search the whole view from this root, so the ids must not also appear in
		// IconItemView's own layout.
		titleView = (TextView) findViewById(R.id.first_line_text);
		summaryView = (TextView) findViewById(R.id.second_line_text);
		leftTextView = (TextView) findViewById(R.id.first_line_right_text);
		checkView = (ImageView) findViewById(R.id.ic_checked);
		return (ViewGroup) findViewById(R.id.line1);
	}

	public final void setTitleText(String text) {
		titleView.setText(text);
	}

	public final void setSummaryText(String text) {
		summaryView.setText(text);
	}

	public final void setSummaryTextColor(int color) {
		summaryView.setTextColor(color);
	}

	public final void setLeftText(String text) {
		leftTextView.setText(text);
	}

	public final void setCheckVisibility(int visibility) {
		checkView.setVisibility(visibility);
	}

	public final void setCheckDrawable(Drawable drawable) {
		checkView.setImageDrawable(drawable);
	}

	/** 详情箭头 */
	public final void setDetailVisibility(int visibility) {
		// Delegates to the inherited right-arrow setter under the name these rows use.
		setRightArrowVisibility(visibility);
	}
}
