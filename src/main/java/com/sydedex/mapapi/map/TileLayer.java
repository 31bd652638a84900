/*
 * Raster tile layer. update works out which tiles cover the view, stores them in tiles with any
 * cached bitmap id, and queues the uncached ones. The load and repaint pools then pull one item
 * per wake-up through loadTiles and retry, and each success lands in readyTiles and invalidates
 * the map. draw gives each tile that still lacks a bitmap the matching ready one, then paints the
 * bitmap, or an empty tile in its place.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.map.MapTiles.MapItem;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;

class TileLayer extends MapLayer {
	BitmapCache bitmapCache = null;
	DiskTileStore tileLoader = null;
	com.sydedex.mapapi.core.ItemList tiles = null;
	private LinkedList<MapItem> requestQueue = new LinkedList<MapItem>();
	private LinkedList<MapItem> retryQueue = new LinkedList<MapItem>();
	LinkedList<MapItem> readyTiles = new LinkedList<MapItem>();

	boolean backgroundSet = false;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof TileLayer))
			return false;
		TileLayer layer = (TileLayer) obj;
		return urlTemplate.equals(layer.urlTemplate);
	}

	@Override
	public int hashCode() {
		return cacheSize;
	}

	@Override
	public String toString() {
		return urlTemplate;
	}

	@Override
	protected final void draw(Canvas canvas) {
		if (tiles != null) {
			// On a rotated map the canvas is turned back by the rotation about the center pixel,
			// and it is restored after all tiles are drawn.
			if (map.mapState.rotation != 0) {
				canvas.save();
				Matrix matrix = canvas.getMatrix();
				matrix.preRotate(-map.mapState.rotation, map.projector.centerPixel.x,
						map.projector.centerPixel.y);
				canvas.setMatrix(matrix);
			}
			int j = tiles.size();
			for (int i = 0; i < j; i++) {
				MapItem item = (MapItem) tiles.get(i);
				if (item != null) {
					// A tile with no bitmap id tries to claim a freshly loaded bitmap before it is
					// drawn.
					if (item.bitmapId < 0) {
						item.bitmapId = takeReadyTileId(item);
					}
					Bitmap tile = null;
					if (item.bitmapId < 0) {
						// Without a bitmap, an invisible layer draws nothing for the tile, and a
						// visible one draws the shared empty tile when the view exists.
						if (!visible) {
							continue;
						}
						if (map.mapState.view != null) {
							tile = MapTiles.getEmptyTile();
						}
					} else {
						tile = bitmapCache.getBitmap(item.bitmapId);
					}
					PointF position = item.position;
					if ((tile != null) && (position != null)) {
						canvas.drawBitmap(tile, position.x, position.y,
								null);
					}
				}
			}
			if (map.mapState.rotation != 0) {
				canvas.restore();
			}
		}
	}

	@Override
	protected final void destroy() {
		// The destroyed flag is set first so loadTiles and retry return at once; the queues are
		// then nulled, which the synchronized queue methods check for.
		destroyed = true;
		tileLoader.cache = null;
		bitmapCache.clear();
		tiles.clear();
		map = null;
		readyTiles.clear();
		readyTiles = null;
		retryQueue.clear();
		retryQueue = null;
		requestQueue.clear();
		requestQueue = null;
	}

	/**
	 * Finds the first ready tile with the same x, y and zoom, removes it and returns its bitmap
	 * id, so each loaded bitmap is claimed once; the result is -1 when nothing matches. A
	 * concurrent change to the list ends the search with -1.
	 */
	private int takeReadyTileId(MapItem item) {
		int id = -1;
		if ((item != null) && (readyTiles != null)
				&& (readyTiles.size() > 0)) {
			Iterator<MapItem> it = readyTiles.iterator();
			try {
				while (it.hasNext()) {
					MapItem candidate = (MapItem) it.next();
					if ((candidate != null) && (candidate.x == item.x)
							&& (candidate.y == item.y)
							&& (candidate.zoom == item.zoom)) {
						id = candidate.bitmapId;
						it.remove();
						return id;
					}
				}
			} catch (ConcurrentModificationException e) {
			}
		}
		return id;
	}

	@Override
	protected final void loadTiles() {
		if (destroyed) {
			return;
		}
		// Takes one request per call; a bitmap id of 0 or more means the tile is now cached and
		// ready, and a negative id sends it to the retry queue.
		MapItem item = pollRequest();
		if (item != null) {
			int index;
			if (item != null)
				item.bitmapId = tileLoader.loadIntoCache(item);
			index = item.bitmapId;
			boolean result = index >= 0;
			if (result)
				addReadyTile(item);
			else
				addRetry(item);
		}
	}

	@Override
	protected final void retry() {
		if (destroyed) {
			return;
		}
		MapItem item = pollRetry();
		boolean result = false;
		if (item != null)
			result = tryLoadTile(item);
		// A failed load or an empty poll ends in addRetry, which ignores a null item, so only real
		// tiles are queued again.
		if (!result) {
			addRetry(item);
		}
	}

	/**
	 * Returns the Boolean from the request's execute, or false if it throws SydeDexException; a
	 * custom request is used only when the layer is enabled and a URL formatter is set. The layer
	 * reference is set for the duration of the request and then cleared.
	 */
	private boolean tryLoadTile(MapItem mapItem) {
		boolean retry = false;

		if ((enabled) && (urlFormater != null)) {
			CustomTileRequest customRequest = new CustomTileRequest(
					mapItem, map.network.context, map.network.proxy, map.network.key);
			customRequest.layer = this;
			try {
				retry = ((Boolean) customRequest.execute()).booleanValue();
			} catch (SydeDexException e) {
			}
			customRequest.layer = null;
		} else {
			TileRequest request = new TileRequest(
					mapItem, map.network.context, map.network.proxy,
					map.network.key);
			request.layer = this;
			try {
				retry = ((Boolean) request.execute()).booleanValue();
			} catch (SydeDexException e) {
				e.printStackTrace();
			}
			request.layer = null;
		}
		return retry;
	}


	final void addReadyTile(MapItem mapItem) {
		if ((mapItem != null) && (readyTiles != null)) {
			readyTiles.add(mapItem);
			if ((map != null) && (map.mapState != null)) {
				map.mapState.invalidateMap();
			}
		}
	}

	/**
	 * Replacing the request queue wakes the load pool only when a new list is given; null just
	 * empties the queue.
	 */
	private synchronized void setRequestQueue(ArrayList<MapItem> list) {
		if (requestQueue != null) {
			requestQueue.clear();
			if (list != null) {
				requestQueue.addAll(list);
				notifyRequestQueue();
			}
		}
	}

	private synchronized MapItem pollRequest() {
		MapItem item = null;
		if ((requestQueue != null) && (requestQueue.size() > 0)) {
			item = (MapItem) requestQueue.removeFirst();
			// Each poll wakes the pool again while items remain, so one wake-up per tile drains
			// the queue.
			if (requestQueue.size() > 0) {
				notifyRequestQueue();
			}
		}
		return item;
	}

	private synchronized void setRetryQueue(ArrayList<MapItem> list) {
		if (retryQueue != null) {
			retryQueue.clear();
			if (list != null) {
				retryQueue.addAll(list);
				notifyRetryQueue();
			}
		}
	}

	private synchronized void addRetry(MapItem mapItem) {
		if ((retryQueue != null) && (mapItem != null)) {
			retryQueue.add(mapItem);
			notifyRetryQueue();
		}
	}

	private synchronized MapItem pollRetry() {
		MapItem item = null;
		if ((retryQueue != null) && (retryQueue.size() > 0)) {
			item = (MapItem) retryQueue.removeFirst();
			if (retryQueue.size() > 0) {
				notifyRetryQueue();
			}
		}
		return item;
	}

	private void notifyRequestQueue() {
		// The chain of null checks lets this run after destroy, or before the network refresher
		// exists.
		if ((map != null) && (map.network != null)
				&& (map.network.refresher != null)
				&& (map.network.refresher.loadTask != null)) {
			map.network.refresher.loadTask.wakeUp();
		}
	}

	private void notifyRetryQueue() {
		if ((map != null) && (map.network != null)
				&& (map.network.refresher != null)
				&& (map.network.refresher.repaintTask != null)) {
			map.network.refresher.repaintTask.wakeUp();
		}
	}

	@Override
	protected final void update(ArrayList<MapItem> list, boolean zoom) {
		if (tiles != null) {
			// An empty list means the layer computes the visible tiles itself from the projector's
			// center, the zoom and the view size.
			if (list.size() == 0) {
				MapProjector proj = map.projector;
				GeoPoint center = proj.center;
				int zoomLevel = map.mapState.getZoom();
				int width = map.mapState.width;
				int height = map.mapState.height;

				double resolution = proj.resolutions[zoomLevel];
				double xTileMercatorPosition;
				double yTileMercatorPosition;
				int xTileIndex;
				int yTileIndex;

				// Column of the tile holding the center, with each tile spanning 256 pixels times
				// the resolution in projected units; the tile's corner in those units later
				// becomes the screen position of the center tile.
				xTileIndex = (int) ((center.getLatitude() - proj.mercatorMin) / (256 * resolution));
				xTileMercatorPosition = proj.mercatorMin + xTileIndex * 256
						* resolution;

				yTileIndex = 0;
				yTileMercatorPosition = 0;

				// yDirection 0 counts rows down from mercatorMax, and 1 counts them from
				// mercatorMax with the edge one tile further on; any other value leaves both at 0.
				if (proj.yDirection == 0) {
					yTileIndex = (int) ((proj.mercatorMax - center
							.getLongitude()) / (256 * resolution));
					yTileMercatorPosition = proj.mercatorMax - yTileIndex * 256
							* resolution;
				} else if (proj.yDirection == 1) {
					yTileIndex = (int) ((center.getLongitude() - proj.mercatorMax) / (256 * resolution));
					yTileMercatorPosition = (yTileIndex + 1)
							* 256 * resolution;
				}

				PointF centerPixel = MapProjector.toScreenPoint(new GeoPoint(
						yTileMercatorPosition, xTileMercatorPosition, false),
						center, proj.centerPixel, resolution);

				MapItem origo = new MapItem(xTileIndex, yTileIndex, zoomLevel);
				origo.position = centerPixel;

				ArrayList<MapItem> step1List = new ArrayList<MapItem>();
				step1List.add(origo);

				boolean appendedNew = false;
				int ring = 1;

				// Walk outward ring by ring until a ring has no visible tile.
				while (true) {
					appendedNew = false;

					// Ring r covers the top and bottom rows from column -r to +r, then the side
					// columns without their corners, so ring 1 checks 6 + 2 = 8 tiles; tiles for
					// which getTileScreenOffset returns null are skipped.
					for (int i = xTileIndex - ring; i <= xTileIndex + ring; i++) {
						PointF pos = proj.getTileScreenOffset(i, yTileIndex
								+ ring, xTileIndex, yTileIndex, centerPixel,
								width, height);
						if (pos != null) {
							appendedNew = true;
							MapItem item = new MapItem(i, yTileIndex + ring,
									zoomLevel);
							item.position = pos;
							step1List.add(item);
						}
						pos = proj.getTileScreenOffset(i, yTileIndex - ring,
								xTileIndex, yTileIndex, centerPixel, width,
								height);
						if (pos != null) {
							appendedNew = true;
							MapItem item = new MapItem(i, yTileIndex - ring,
									zoomLevel);
							item.position = pos;
							step1List.add(item);
						}
					}

					for (int i = yTileIndex + ring - 1; i > yTileIndex - ring; --i) {
						PointF pos = proj.getTileScreenOffset(xTileIndex + ring,
								i, xTileIndex, yTileIndex, centerPixel, width,
								height);
						if (pos != null) {
							appendedNew = true;
							MapItem item = new MapItem(xTileIndex + ring, i,
									zoomLevel);
							item.position = pos;
							step1List.add(item);
						}
						pos = proj.getTileScreenOffset(xTileIndex - ring, i,
								xTileIndex, yTileIndex, centerPixel, width,
								height);
						if (pos != null) {
							appendedNew = true;
							MapItem item = new MapItem(xTileIndex - ring, i,
									zoomLevel);
							item.position = pos;
							step1List.add(item);
						}
					}
					if (!appendedNew) {
						break;
					}
					++ring;
				}

				// The candidate tiles are then narrowed by the projector's polygon filter.
				list = proj.filterByPolygon(step1List);
			}

			// Both lists are rebuilt from scratch, so bitmaps that were loaded for an older view
			// but never claimed are dropped.
			tiles.clear();
			readyTiles.clear();
			ArrayList<MapItem> list2 = collectMissingTiles(list,
					map.mapState.getZoom(), zoom);
			if ((list2 != null) && (list2.size() > 0)) {
				// While loading, the missing tiles replace the request queue and the retry queue
				// is emptied; otherwise they go straight to the retry queue for the repaint pool.
				if (loading) {
					setRetryQueue((ArrayList<MapItem>) null);
					setRequestQueue(list2);
				} else {
					setRetryQueue(list2);
				}
			}
			if (list2 != null) {
				list2.clear();
			}
		}
	}

	/**
	 * Rebuilds tiles from the list with each tile's cached bitmap id, looked up by a key such as
	 * "3-5-12" for x 3, y 5 and zoom 12, and returns the uncached tiles as fresh items. Returns
	 * null unless the layer is transparent and the zoom is within minZoom to maxZoom; on redraw
	 * the tiles are refreshed but the returned list stays empty.
	 */
	private ArrayList<MapItem> collectMissingTiles(
			ArrayList<MapItem> list, int zoom, boolean redraw) {
		ArrayList<MapItem> missingTiles = null;

		if ((list != null) && (transparent) && (zoom <= maxZoom)
				&& (zoom >= minZoom)) {
			int len = list.size();
			if (len > 0) {
				missingTiles = new ArrayList<MapItem>();

				for (int i = 0; i < len; i++) {
					MapItem item = (MapItem) list.get(i);
					if (item != null) {

						int id = bitmapCache.findIndex(item.x + "-" + item.y
								+ "-" + item.zoom);

						MapItem newItem = new MapItem(item.x, item.y, item.zoom);

						newItem.bitmapId = id;
						// Positions are copied into new points so that tiles does not share them
						// with the caller's items.
						newItem.position = new PointF();

						newItem.position.x = item.position.x;
						newItem.position.y = item.position.y;

						tiles.add(newItem);

						if ((!redraw) && (newItem.bitmapId < 0)) {
							missingTiles.add(new MapItem(item.x, item.y,
									item.zoom));
						}
					}
				}
			}
		}
		return missingTiles;
	}

	@Override
	protected final void updateBackground() {
		// The background color is set once, the first time the layer is visible with a view
		// present.
		if ((visible) && (!backgroundSet) && (map.mapState.view != null)) {
			map.mapState.view.setBackgroundColor(MapTiles.getBackgroundColor());
			backgroundSet = true;
		}
	}
}
