/*
 * Renders the rotated icon at angle into a fresh x-by-y bitmap used as the watermark, anchored at
 * (15, 45). step recycles that bitmap, so it must be rendered again before reuse.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

class SpriteOverlay extends WatermarkOverlay {

	float angle;

	private RotatedIconOverlay icon;

	protected SpriteOverlay() {
		super(null, null);
	}

	@Override
	protected final Point getAnchorPoint() {
		return new Point(15, 45);
	}

	final void getWatermarkRect() {
		this.icon.rotation = this.angle;
		this.icon.renderer.createBitmap(this.icon.x, this.icon.y);
		this.icon.renderer.paint(this.icon);
		this.watermark = this.icon.renderer.getBitmap();
	}

	@Override
	public final void step() {
		if ((this.watermark != null) && !this.watermark.isRecycled()) {
			this.watermark.recycle();
			this.watermark = null;
		}
	}
}
