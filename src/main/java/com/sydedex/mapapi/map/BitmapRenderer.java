/*
 * Holds an offscreen bitmap and a canvas that draws into it. setBitmap or resize must run before
 * drawTo, because recycle leaves the canvas null.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class BitmapRenderer {
	protected Bitmap bitmap = null;
	protected Canvas canvas = null;
	protected Bitmap.Config config;

	public BitmapRenderer(Bitmap.Config config) {
		this.config = config;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.canvas = new Canvas(this.bitmap);
	}

	public final void resize(int width, int height) {
		recycle();
		this.bitmap = Bitmap.createBitmap(width, height, config);
		this.canvas = new Canvas(this.bitmap);
	}

	public final void recycle() {
			if (bitmap != null){
			bitmap.recycle();
		}
		this.bitmap = null;
		this.canvas = null;
	}

	/**
	 * Saving and restoring the matrix around paint keeps one painter's transforms from carrying
	 * over to the next painter.
	 */
	public final void drawTo(CanvasPainter painter) {
		//save Canvas
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		painter.paint(canvas);
		//restore Canvas
		canvas.restore();
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}
}
