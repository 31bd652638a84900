/*
 * Cycles through a bitmap array on each repeat-task tick, wrapping to the first frame after the
 * last one. It then asks the map view to redraw only dirtyRect and records the renderer's last
 * draw time.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Rect;

class AnimatedOverlay extends RepeatTask {

	Bitmap[] frames;

	Rect dirtyRect;

	int frameIndex;
	private MapContext mapHost;

	protected AnimatedOverlay(MapContext mapHost) {
		super(0, 0);
		this.mapHost = mapHost;
	}

	@Override
	protected final void onTick() {
		this.frameIndex += 1;
		if (this.frameIndex >= this.frames.length)
			this.frameIndex = 0;
		MapContext.Renderer renderer = this.mapHost.renderer;
		renderer.host.display.view.postInvalidate(this.dirtyRect.left, this.dirtyRect.top,
				this.dirtyRect.right, this.dirtyRect.bottom);
		renderer.lastDrawTime = System.currentTimeMillis();
	}

	@Override
	protected final void onStop() {
	}
}
