/*
 * Builds a row item on top of BaseItemView. initViews inflates the row layout into the superclass
 * container, looks up the left icon, left text container, vertical line, right text, right icon
 * and right arrow, and returns the left text container so subclasses inflate their content inside
 * it. applyAttributes then styles those views from the IconItemView attributes and passes the same
 * attributes to the superclass. Clicks on the five interactive sub-views go to onClick, which maps
 * the clicked view to an ItemType.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.Dimension;

/**
 *  左-中-右，竖线，图标，按钮等
 */
public class IconItemView extends BaseItemView implements View.OnClickListener {

	/**
	 * Names the sub-view that was clicked; Unknown covers any view onClick does not match.
	 */
	public enum ItemType {
		Unknown,
		LeftIcon,
		LeftContent,
		RightText,
		RightIcon,
		RightArrow
	}

	public interface OnClickItemListener {
	}

	private boolean clickItemEventsEnabled;// 是否有点击事件

	private boolean verticalLineVisible;// 竖线是否可见

	public ImageView leftIcon;

	private ViewGroup leftContainer;

	private LineShape rightLine;

	private TextView rightText;

	private ImageView rightIcon;

	private ImageView rightArrow;

	private OnClickItemListener onClickItemListener;

	public IconItemView(Context context) {
		super(context);
	}

	@SuppressWarnings("unused")
	public IconItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		// A click is classified only when a listener is set. The view is compared with each stored
		// sub-view in turn, and a view matching none stays Unknown.
		if (onClickItemListener != null) {
			ItemType clickItemType = ItemType.Unknown;
			if (v.equals(leftIcon)) {
				clickItemType = ItemType.LeftIcon;
			} else if (v.equals(leftContainer)) {
				clickItemType = ItemType.LeftContent;
			} else if (v.equals(rightText)) {
				clickItemType = ItemType.RightText;
			} else if (v.equals(rightIcon)) {
				clickItemType = ItemType.RightIcon;
			} else if (v.equals(rightArrow)) {
				clickItemType = ItemType.RightArrow;
			}
		}
	}

	/**
	 * rightIcon, like the other sub-view fields, is assigned in initViews, so these setters depend
	 * on it having run.
	 */
	public final void setRightIconDrawable(Drawable drawable) {
		this.rightIcon.setImageDrawable(drawable);
	}

	@SuppressWarnings("unused")
	public final void setRightIconVisibility(int visibility) {
		this.rightIcon.setVisibility(visibility);
	}

	@SuppressWarnings("unused")
	public final void setRightArrowVisibility(int visibility) {
		this.rightArrow.setVisibility(visibility);
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden line takes no space in the row.
	 */
	private void setVerticalLineVisible(boolean visible) {
		this.verticalLineVisible = visible;
		if (visible) {
			rightLine.setVisibility(VISIBLE);
		} else {
			rightLine.setVisibility(GONE);
		}
	}

	public final void setRightText(CharSequence text) {
		this.rightText.setText(text);
	}

	public final void setRightTextResource(int resid) {
		this.rightText.setText(resid);
	}

	/**
	 * 应用布局属性
	 */
	@Override
	protected void applyAttributes(AttributeSet attrs) {
		// rightArrow stays null until initViews has looked it up, so a call before inflation skips
		// everything, including the superclass's attribute handling.
		if (attrs == null) {
			return;
		}

		if (rightArrow == null) {
			return;
		}

		// Both resets are overwritten below by the attribute values or their defaults.
		setRightArrowVisibility(INVISIBLE);
		setVerticalLineVisible(false);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IconItemView);

		// 10 dp converted to pixels is the default for every margin read below.
		int defaultSize = Dimension.dpToPx(10.0f, getContext());

		int leftIconSrcId = a.getResourceId(R.styleable.IconItemView_leftIconSrc, 0);
		leftIcon.setImageResource(leftIconSrcId);

		// getDimension returns pixels as a float; the cast drops the fraction.
		int leftIconMarginRight = (int) a.getDimension(R.styleable.IconItemView_leftIconMarginRight, defaultSize);
		ViewGroup.MarginLayoutParams leftIconLayoutParams = (ViewGroup.MarginLayoutParams) leftIcon.getLayoutParams();
		leftIconLayoutParams.rightMargin = leftIconMarginRight;
		leftIcon.setLayoutParams(leftIconLayoutParams);

		// Visibility attributes hold View's integer constants and default to GONE, so a sub-view
		// with no attribute is hidden and takes no space.
		int leftIconVisibility = a.getInt(R.styleable.IconItemView_leftIconVisibility, View.GONE);
		leftIcon.setVisibility(leftIconVisibility);

		int rightIconId = a.getResourceId(R.styleable.IconItemView_rightIconSrc, 0);
		rightIcon.setImageResource(rightIconId);

		int rightIconVisibility = a.getInt(R.styleable.IconItemView_rightIconVisibility, View.GONE);
		setRightIconVisibility(rightIconVisibility);

		int rightIconMarginRight = (int) a.getDimension(R.styleable.IconItemView_rightIconMarginRight, defaultSize);
		ViewGroup.MarginLayoutParams rightIconLayoutParams = (ViewGroup.MarginLayoutParams) rightIcon.getLayoutParams();
		rightIconLayoutParams.rightMargin = rightIconMarginRight;
		rightIcon.setLayoutParams(rightIconLayoutParams);

		int rightArrorVisibility = a.getInt(R.styleable.IconItemView_rightArrowVisibility, View.GONE);
		setRightArrowVisibility(rightArrorVisibility);

		boolean isVerticalLine = a.getBoolean(R.styleable.IconItemView_isVerticalLine, false);
		setVerticalLineVisible(isVerticalLine);

		int verticalLineMarginRight = (int) a.getDimension(R.styleable.IconItemView_verticalLineMarginRight, defaultSize);
		ViewGroup.MarginLayoutParams verticalLineLayoutParams = (ViewGroup.MarginLayoutParams) rightLine.getLayoutParams();
		verticalLineLayoutParams.rightMargin = verticalLineMarginRight;
		rightLine.setLayoutParams(verticalLineLayoutParams);

		String rightTextStr = a.getString(R.styleable.IconItemView_rightText);
		if (rightTextStr != null) {
			setRightText(rightTextStr);
		}

		String rightHint = a.getString(R.styleable.IconItemView_rightHint);
		if (rightHint != null) {
			rightText.setHint(rightHint);
		}

		// Typeface.NORMAL is 0, which setTextSize reads as the pixel unit, matching the pixel
		// value from getDimension; a size of 0 counts as unset.
		float textSize = a.getDimension(R.styleable.IconItemView_rightTextSize, 0f);
		if (textSize != 0f) {
			rightText.setTextSize(Typeface.NORMAL, textSize);
		}

		// A resolved color of 0 (fully transparent black) counts as unset and leaves the current
		// color in place.
		int textColor = a.getColor(R.styleable.IconItemView_rightTextColor, 0);
		if (textColor != 0) {
			rightText.setTextColor(textColor);
		}

		int hintTextColor = a.getColor(R.styleable.IconItemView_rightHintTextColor, 0);
		if (hintTextColor != 0) {
			rightText.setHintTextColor(hintTextColor);
		}

		// The style int goes straight to Typeface.create, where 0 is normal, 1 bold, 2 italic and
		// 3 bold italic.
		int textStyle = a.getInt(R.styleable.IconItemView_rightTextStyle, 0);
		rightText.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, textStyle));

		int rightTextMarginRight = (int) a.getDimension(R.styleable.IconItemView_rightTextMarginRight, defaultSize);
		ViewGroup.MarginLayoutParams rightTextLayoutParams = (ViewGroup.MarginLayoutParams) rightText.getLayoutParams();
		rightTextLayoutParams.rightMargin = rightTextMarginRight;
		rightText.setLayoutParams(rightTextLayoutParams);

		// A resource id of 0 removes the background.
		int rightTextBackgroundId = a.getResourceId(R.styleable.IconItemView_rightTextBackground, 0);
		rightText.setBackgroundResource(rightTextBackgroundId);

		int rightTextVisibility = a.getInt(R.styleable.IconItemView_rightTextVisibility, View.GONE);
		rightText.setVisibility(rightTextVisibility);

		// setOnClickListener in initViews already made these views clickable, so this switch is
		// what turns them off when click events are disabled.
		clickItemEventsEnabled = a.getBoolean(R.styleable.IconItemView_enableOnClickItemEvents, false);
		if (clickItemEventsEnabled) {
			leftIcon.setClickable(true);
			leftContainer.setClickable(true);
			rightText.setClickable(true);
			rightIcon.setClickable(true);
			rightArrow.setClickable(true);
		} else {
			leftIcon.setClickable(false);
			leftContainer.setClickable(false);
			rightText.setClickable(false);
			rightIcon.setClickable(false);
			rightArrow.setClickable(false);
		}


		// The array is recycled before the superclass reads the same attributes on its own.
		a.recycle();
		super.applyAttributes(attrs);

	}

	/**
	 * 初始化view
	 */
	@Override
	protected ViewGroup initViews(ViewGroup parentView) {
		// A null container from the superclass leaves nothing to inflate into, and the null is
		// passed on so subclasses stop as well.
		ViewGroup container = super.initViews(parentView);
		if (null == container) {
			return null;
		}

		LayoutInflater.from(getContext()).inflate(R.layout.l_rowitemview, container);

		leftIcon = (ImageView) findViewById(R.id.left_icon);

		leftContainer = (ViewGroup) findViewById(R.id.left_text_container);
		leftContainer.setClickable(true);

		rightLine = (LineShape) findViewById(R.id.right_line);
		rightText = (TextView) findViewById(R.id.right_text);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		rightArrow = (ImageView) findViewById(R.id.right_arrow);

		leftIcon.setOnClickListener(this);
		leftContainer.setOnClickListener(this);
		rightText.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		rightArrow.setOnClickListener(this);

		// Returning the left text container instead of the superclass container makes it the
		// parent of anything a subclass inflates.
		return leftContainer;
	}
}
