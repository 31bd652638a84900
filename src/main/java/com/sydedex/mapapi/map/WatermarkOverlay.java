/*
 * Draws a watermark bitmap at a point that the subclass chooses through getAnchorPoint. The bitmap
 * comes from the constructor, and before each draw it is reloaded from the shared resources if it
 * is missing or has been recycled.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.sydedex.mapapi.core.MapConfig.ImageType;

abstract class WatermarkOverlay extends BaseOverlay {
	protected Bitmap watermark;
	protected MapContext map;

	public WatermarkOverlay(MapContext map, Bitmap watermark) {
		this.map = map;
		this.watermark = watermark;
	}

	protected abstract Point getAnchorPoint();

	private Rect getWatermarkRect() {
		Point pt = getAnchorPoint();
		if (watermark == null) {
			watermark = com.sydedex.mapapi.core.MapConfig.resources
					.getBitmap(ImageType.ewatermark
							.ordinal());
		}
		Rect rect = new Rect(pt.x, pt.y, pt.x + watermark.getWidth(),
				pt.y + watermark.getHeight());
		return rect;
	}

	@Override
	public final boolean draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (watermark != null && watermark.isRecycled()) {
			watermark = com.sydedex.mapapi.core.MapConfig.resources
					.getBitmap(ImageType.ewatermark
							.ordinal());
		}
		if (watermark == null) {
			watermark = com.sydedex.mapapi.core.MapConfig.resources
					.getBitmap(ImageType.ewatermark
							.ordinal());
		}
		// getWatermarkRect, and so getAnchorPoint, runs twice per draw, once for each coordinate;
		// the method always reports true.
		canvas.drawBitmap(watermark, getWatermarkRect().left, getWatermarkRect().top, null);
		return true;
	}
}
