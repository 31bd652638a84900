/*
 * Draws a gray drop shape: a circle at the top joined by curved sides to a second circle at the
 * bottom, with a drawable painted over the top circle. onMeasure keeps both sizes at least
 * minHeight and works out both circles from the measured size. The bottom circle shrinks as the
 * view grows taller. onDraw builds the outline from these rectangles and turns the drawable about
 * its center while rotating is set.
 */
package com.fenvetix.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.fenvetix.ui.R;

public class WaterDropView extends View {
	private int viewWidth;
	private int viewHeight;
	private RectF topArcRect = new RectF();
	private RectF bottomArcRect = new RectF();
	private Rect bounds = new Rect();
	private Point center = new Point();
	private float minHeight;
	private float maxDropHeight; // 拉动圆点消失的最大高度
	private float dropSize; // 圆点大小
	private float currentDropSize; // 当前圆点大小
	private Paint paint;
	private Path path;
	private Handler handler;
	private boolean rotating;
	private float rotation;
	private Drawable dropDrawable;

	public WaterDropView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaterDropView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF999999);

		path = new Path();
		dropDrawable = context.getResources().getDrawable(
				R.drawable.ui_waterdrop);
		minHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.dimen_60);
		// maxDropHeight is worked out only here, from the minHeight read in the constructor.
		maxDropHeight = (float) (minHeight * 2.5);
		dropSize = context.getResources().getDimensionPixelOffset(
				R.dimen.dimen_80);
		currentDropSize = dropSize;
		rotating = false;
		rotation = 0;
		handler = new Handler();
	}

	@Override
	public void setMinimumHeight(int minHeight) {

		// Only the field changes, and the View's own minimum height is untouched. maxDropHeight
		// keeps its constructor value, and the new value is used from the next measure on.
		this.minHeight = minHeight;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 宽高不能小于设定值
		if (getMeasuredHeight() < minHeight) {
			viewHeight = (int) minHeight;
			setMeasuredDimension(getMeasuredWidth(), viewHeight);
		}
		if (getMeasuredWidth() < minHeight) {
			viewWidth = (int) minHeight;
			setMeasuredDimension(viewWidth, getMeasuredHeight());
		}
		// 初始化控件坐标
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		int width = viewWidth;
		int height = viewHeight;
		center.x = width / 2;
		center.y = height / 2;
		topArcRect.left = center.x - dropSize / 2;
		// The top circle is centered vertically at minHeight / 2. With minHeight 60 and dropSize
		// 40, it spans 10 to 50.
		topArcRect.top = (minHeight - dropSize) / 2;
		topArcRect.right = topArcRect.left + dropSize;
		topArcRect.bottom = topArcRect.top + dropSize;
		// 实际高度和最大拉动圆点消失的高度的比值
		float ratio = (maxDropHeight - (height - minHeight)) / maxDropHeight;
		currentDropSize = dropSize * ratio;
		bottomArcRect.left = center.x - currentDropSize / 2;
		// The bottom circle is centered at height − minHeight / 2. With the numbers above, it
		// spans 78 to 102 around 90.
		bottomArcRect.top = height - currentDropSize - (minHeight - currentDropSize) / 2;
		bottomArcRect.right = bottomArcRect.left + currentDropSize;
		bottomArcRect.bottom = bottomArcRect.top + currentDropSize;
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		path.reset();
		// The path starts at the left point of the top circle, at the circle's center height.
		path.moveTo(topArcRect.left, minHeight / 2);
		// Sweeping 180 degrees from 180 goes over the top to the right point, tracing the upper
		// half of the top circle.
		path.arcTo(topArcRect, 180, 180);
		// The right side curves toward the bottom circle's right edge at mid-height and ends at
		// that circle's right point.
		path.quadTo(bottomArcRect.right, center.y, bottomArcRect.right,
				viewHeight - minHeight / 2);
		// Traces the lower half of the bottom circle from right to left. The following curve
		// closes the left side back to the start.
		path.arcTo(bottomArcRect, 0, 180);
		path.quadTo(bottomArcRect.left, center.y, topArcRect.left, minHeight
				/ 2);
		canvas.drawPath(path, paint);

		// The drawable takes the top circle's rectangle rounded to whole pixels.
		topArcRect.round(bounds);
		dropDrawable.setBounds(bounds);

		if (rotating) {
			final Drawable d = dropDrawable;
			// save and restore keep the rotation to the drawable alone, so later drawing is not
			// turned.
			canvas.save();
			canvas.rotate(rotation, d.getBounds().centerX(), d.getBounds()
					.centerY());
			dropDrawable.draw(canvas);
			canvas.restore();
		} else {
			dropDrawable.draw(canvas);
		}
	}
}
