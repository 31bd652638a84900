/*
 * Paints the base drawable, then the arrow rotated by minus rotation around the centre of the
 * x-by-y area.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

class RotatedIconOverlay implements CanvasPainter {

	BitmapRenderer renderer;

	int x;

	int y;

	float rotation;

	private Drawable baseDrawable;

	private Drawable arrowDrawable;

	@Override
	public final void draw(Canvas canvas) {
		this.baseDrawable.draw(canvas);
		canvas.rotate(-(this.rotation), this.x / 2, this.y / 2);
		this.arrowDrawable.draw(canvas);
	}
}
