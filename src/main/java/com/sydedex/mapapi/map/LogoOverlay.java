/*
 * Places the watermark bitmap at the left edge, 7 dp above the bottom of the map view.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.sydedex.mapapi.core.MapUtil;

class LogoOverlay extends WatermarkOverlay {
	public LogoOverlay(MapContext map, Bitmap bitmap) {
		super(map, bitmap);
	}

	@Override
	protected final Point getAnchorPoint() {
		int top = map.state.height - watermark.getHeight()
		- MapUtil.dipToPixel(map.mapView.appContext, 7);
		// 计算logo锚点
		return new Point(0, top);
	}

	@Override
	public final void recycleBitmap(){
		// Nulling the field after recycling makes a second call do nothing.
		if (this.watermark != null && !this.watermark.isRecycled()){
			this.watermark.recycle();
			this.watermark = null;
		}
	}
}
