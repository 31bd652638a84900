/*
 * Draws the image as usual and then, when rect is set, outlines the rectangle in red with a
 * 3-pixel stroke. The rectangle is mapped from a 480 by 640 reference space into the view using
 * one uniform scale plus centring offsets.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
public class FrasImageView extends ImageView {

	private Paint paint;
	private RectF rect = null;
	private float baseWidth = 480.0f;
	private float baseHeight = 640.0f;

	public FrasImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(3.0f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.rect != null) {
			// For a 960 by 960 view, scale is min(2, 1.5) = 1.5, offsetx is (960 - 720) / 2 = 120
			// and offsety is 0, so a left of 100 becomes 100 × 1.65 + 120 = 285.
			float scale = Math.min(getWidth() / baseWidth, getHeight() / baseHeight);
			float offsetx = (getWidth() - baseWidth * scale) / 2.0f;
			float offsety = (getHeight() - baseHeight * scale) / 2.0f;
			// 按基准尺寸缩放后居中绘制
			rect.left = (float) (rect.left * (scale * 1.1));
			rect.top = (float) (rect.top * (scale * 0.9));
			rect.right = rect.right * scale;
			rect.bottom = (float) (rect.bottom * (scale * 1.1));
			rect.offset(offsetx, offsety);
			canvas.drawRect(rect, paint);
		}

	}
}
