/*
 * Overlay base that adds a step() hook beside the abstract drawOverlay contract.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

abstract class BaseOverlay extends Overlay {

	@Override
	public abstract boolean drawOverlay(Canvas canvas, MapView mapView,
			boolean shadow);

	public abstract void step();
}
