/*
 * Each draw, the view size is read, the drawable's bitmap is rescaled to exactly that size and
 * painted through a shader into an oval with the same bounds. The fields are overwritten on every
 * draw and hold no state between draws.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the drawable's bitmap clipped to an oval that fills the whole view; a missing or non-bitmap
 * drawable is drawn as a plain ImageView would draw it.
 */
public class CircleImageView extends ImageView {

	private BitmapShader shader = null;
	private Bitmap bitmap = null;
	private ShapeDrawable shapeDrawable = null;
	private int viewWidth = 0;
	private int viewHeight = 0;

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		viewWidth = getWidth();
		viewHeight = getHeight();

		if (!(getDrawable() instanceof BitmapDrawable)) {
			super.onDraw(canvas);
			return;
		}
		bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		// Scaling to the exact width and height stretches the image, so a 200x100 bitmap in a
		// 100x100 view is squeezed horizontally before being clipped.
		bitmap = Bitmap.createScaledBitmap(bitmap, viewWidth, viewHeight, true);
		// The bitmap matches the oval's bounds, so the tile modes only affect pixels outside the
		// bitmap, which the oval does not reach.
		shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.REPEAT);

		shapeDrawable = new ShapeDrawable(new OvalShape());
		shapeDrawable.getPaint().setShader(shader);
		shapeDrawable.setBounds(0, 0, viewWidth, viewHeight);
		shapeDrawable.draw(canvas);
	}
}
