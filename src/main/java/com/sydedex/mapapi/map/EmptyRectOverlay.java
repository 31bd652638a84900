/*
 * Placeholder overlay holding a rectangle: it draws nothing, returns false from drawOverlay and
 * does nothing on step.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;

class EmptyRectOverlay extends BaseOverlay {

	@Override
	public final boolean drawOverlay(Canvas canvas, MapView mapView, boolean shadow) {
		return false;
	}

	@Override
	public final void step() {
	}

	public EmptyRectOverlay(Rect rect) {
		this.bounds = rect;
	}

	private Rect bounds;
}
