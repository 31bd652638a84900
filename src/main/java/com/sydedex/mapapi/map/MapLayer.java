/*
 * Abstract base for map layers: it holds the map context set through setMap and a destroyed flag,
 * and declares the load, retry, update, draw and background hooks that the refresher and its
 * callbacks call.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

import com.sydedex.mapapi.map.MapTiles.MapItem;

import java.util.ArrayList;

abstract class MapLayer extends LayerPropertys {
	protected MapContext map = null;
	protected boolean destroyed = false;

	final void setMap(MapContext map) {
		this.map = map;
	}

	protected abstract void loadTiles();

	protected abstract void draw(Canvas canvas);

	protected abstract void update(ArrayList<MapItem> list,
			boolean redraw);

	protected abstract void retry();

	protected abstract void destroy();

	protected abstract void updateBackground();
}
