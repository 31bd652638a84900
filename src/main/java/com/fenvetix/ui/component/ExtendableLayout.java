/*
 * Animates this layout's size between full and zero along one axis. The axis is vertical unless
 * extendOrientation is 2, which selects horizontal. extendState holds 0 for extended, 1 for
 * extending, 2 for contracted and 3 for contracting. extendRunnable steps extendedWidth or
 * extendedHeight by speed, calls requestLayout, and reposts itself on handler every 10 ms while
 * the state is 1 or 3. onMeasure records the full size from the first child in viewWidth and
 * viewHeight, then reports the full, animated or zero size that extendState selects.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.ui.R;

/**
 * <pre>
 *
 * 参数：
 * extended 初始状态，收缩或者伸缩 value: true/false , default: true
 * speed 收缩和伸缩的速度 value: int , default: 10
 * extendOrientation 收缩和伸缩的方向 value: int , default: 1
 *
 * </pre>
 */
@SuppressWarnings("WeakerAccess")
public class ExtendableLayout extends ViewGroup implements Handler.Callback {

	/**
	 * Full size reported when extended. It is refreshed only in a settled state or when
	 * measureDirty is set, so the target the runnable clamps against holds still during a
	 * transition.
	 */
	int viewWidth, viewHeight;

	/**
	 * Current animated size; only the axis chosen by orientation is read.
	 */
	int extendedWidth, extendedHeight;

	private Runnable extendRunnable = new Runnable() {
		@Override
		public void run() {
			// Extending grows toward the full size and clamps on overshoot. For example, with
			// viewHeight 300 and speed 7 starting from 0, the height goes 0, 7, …, 294, then 301
			// is cut to 300 and the state becomes 0.
			if (extendState == 1) {
				if (orientation == 2) {
					extendedWidth = extendedWidth + speed;

					if (extendedWidth >= viewWidth) {
						extendedWidth = viewWidth;
						extendState = 0;// EXTENDED;
					}

				} else {
					extendedHeight = extendedHeight + speed;

					if (extendedHeight >= viewHeight) {
						extendedHeight = viewHeight;
						extendState = 0;// EXTENDED;
					}
				}

				requestLayout();
			} else if (extendState == 3) {
				if (orientation == 2) {
					extendedWidth = extendedWidth - speed;

					if (extendedWidth <= 0) {
						extendedWidth = 0;
						extendState = 2;// CONTRACTIONED;
					}

				} else {
					extendedHeight = extendedHeight - speed;

					if (extendedHeight <= 0) {
						extendedHeight = 0;
						extendState = 2;// CONTRACTIONED;
					}
				}

				requestLayout();
			}

			// Reposting only while a transition runs ends the loop as soon as a clamp sets a
			// settled state.
			if (extendState == 1 || extendState == 3) {
				handler.postDelayed(this, 10);
			}

		}
	};

	/**
	 * Bound to the looper of the thread running the constructor; posted Runnables run directly and
	 * do not pass through handleMessage.
	 */
	Handler handler = new Handler(this);

	int orientation = 1;// VERTICAL

	int extendState = 0;// EXTENDED

	int speed;

	public ExtendableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			// Attributes are read only when attrs is present; otherwise speed keeps the field
			// default of 0.
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExtendableLayout);

			orientation = a.getInt(R.styleable.ExtendableLayout_extendOrientation, 1/* VERTICAL */);

			speed = a.getInt(R.styleable.ExtendableLayout_speed, 10);

			if (a.getBoolean(R.styleable.ExtendableLayout_extended, true)) {
				extendState = 0;// EXTENDED;
			} else {
				extendState = 2;// CONTRACTIONED;
			}
			a.recycle();
		}
	}

	private boolean measureDirty = false;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (getChildCount() > 0) {

			// Skipping the child measure mid-animation keeps viewWidth and viewHeight fixed as the
			// animation's target.
			if (extendState == 0 || extendState == 2 || measureDirty == true) {

				measureDirty = false;

				viewWidth = MeasureSpec.getSize(widthMeasureSpec);

				viewHeight = MeasureSpec.getSize(heightMeasureSpec);

				View child = getChildAt(0);
				ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

				// A match-parent child (-1) is forced to the available size; any other child
				// measures freely, with the spec size only as a hint.
				int childWidthMeasureSpec = (layoutParams.width == -1) ? MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(viewWidth,
						MeasureSpec.UNSPECIFIED);

				int childHeightMeasureSpec = (layoutParams.height == -1) ? MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(viewHeight,
						MeasureSpec.UNSPECIFIED);

				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

				int childMeasuredHeight = child.getMeasuredHeight();

				int childMeasuredWidth = child.getMeasuredWidth();

				ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();

				if (rootLayoutParams != null) {
					// 根据child进行调整
					int childModeHeight = MeasureSpec.getMode(heightMeasureSpec);

					// Under wrap-content, AT_MOST shrinks to the child but never exceeds the
					// limit, UNSPECIFIED takes the child's size, and EXACTLY keeps the spec size.
					if (rootLayoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
						switch (childModeHeight) {
							case MeasureSpec.AT_MOST:
								if (childMeasuredHeight < viewHeight) {
									viewHeight = childMeasuredHeight;
								}
								break;
							case MeasureSpec.UNSPECIFIED:
								viewHeight = childMeasuredHeight;
								break;
						}
					}

					int childModeWidth = MeasureSpec.getMode(widthMeasureSpec);

					if (rootLayoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
						switch (childModeWidth) {
							case MeasureSpec.AT_MOST:
								if (childMeasuredWidth < viewWidth) {
									viewWidth = childMeasuredWidth;
								}
								break;
							case MeasureSpec.UNSPECIFIED:
								viewWidth = childMeasuredWidth;
								break;
						}
					}
				}
			}

			int width = viewWidth;
			int height = viewHeight;

			switch (extendState) {
				case 0:  // EXTENDED:
					width = viewWidth;
					height = viewHeight;
					break;
				case 1://EXTENDING:
				case 3:// CONTRACTIONING:
					// Only the animated axis changes; the other axis keeps its full size.
					if (orientation == 2)// HORIZONTAL
					{
						width = extendedWidth;
					} else {
						height = extendedHeight;
					}
					break;
				case 2: // CONTRACTIONED:
					if (orientation == 2)// HORIZONTAL
					{
						width = 0;
					} else {
						height = 0;
					}
					break;
			}
			setMeasuredDimension(width, height);
		} else {
			// With no child, default measuring applies and its result becomes the full size.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			viewWidth = getMeasuredWidth();
			viewHeight = getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int sum = getChildCount();

		for (int index = 0; index < sum; index++) {
			View child = getChildAt(index);
			if (child == null) {
				break;
			}
			// Every child is placed at the top-left at its full measured size, even while this
			// layout reports a smaller size.
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

}
