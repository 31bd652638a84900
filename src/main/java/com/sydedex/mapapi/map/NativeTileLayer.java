/*
 * Draws map tiles that a NativeMapEngine renders. update collects the visible tile keys ring by
 * ring around the screen center and queues the keys whose tiles or grid data the engine lacks.
 * loadTiles and retry each drain one batch from their synchronized queue, through TileCacheLoader
 * or TileDownloader, and re-queue failures. draw copies each available tile's pixels into one
 * shared 256x256 bitmap and paints it, stretching a loaded parent tile where a child is missing.
 * updateBackground must run first, because it creates the engine and buffers the other methods
 * use.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.HttpUtil;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.core.ResourceLoader;
import com.sydedex.mapapi.core.ServerConfig;
import com.sydedex.minimap.map.vmap.NativeMap;
import com.sydedex.minimap.map.vmap.NativeMapEngine;
import com.sydedex.minimap.map.vmap.VMapProjection;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

class NativeTileLayer extends MapLayer {
	/**
	 * 地图中心点的投影坐标
	 */
	int originX;
	/**
	 * Together with originX, this holds the map center in level-20 pixels as set by update.
	 * toScreenPoint and screenToTile measure every position relative to this origin.
	 */
	int originY;
	/**
	 * 瓦片渲染引擎
	 */
	NativeMapEngine engine = null;
	/**
	 * 一个用来接收位图的内存区域
	 */
	ByteBuffer pixelBuffer = null;
	/**
	 * 实际要被画到地图上的位图
	 */
	Bitmap tileBitmap = null;
	/**
	 * 新的瓦片加载任务
	 */
	private LinkedList loadQueue = new LinkedList();
	/**
	 * 无用的集合
	 */
	private LinkedList unusedQueue = new LinkedList();
	/**
	 * 网格数据下载任务
	 */
	private LinkedList gridQueue = new LinkedList();
	private LinkedList pendingNames = new LinkedList();
	/**
	 * Passed to the NativeMapEngine constructor in updateBackground, so changing it only affects
	 * engines created afterwards.
	 */
	boolean useCache = false;
	/**
	 * Keys that were visible after the last update, with the center tile first and then each ring
	 * outward. The field is null until update runs, and draw returns early while it is null.
	 */
	protected ArrayList tileKeys = null;
	/**
	 * Set once the engine's background colour has been applied to the view, so updateBackground
	 * applies it at most once.
	 */
	boolean styleApplied = false;

	/**
	 * Adds one batch of keys as a single queue entry. z clears earlier batches first, so update's
	 * fresh key set replaces stale ones, while loadTiles and draw append. After destroy the queue
	 * is null and the call does nothing.
	 */
	private synchronized void enqueueLoad(ArrayList input, boolean z) {
		if (loadQueue != null) {
			if (z) {
				loadQueue.clear();
			}
			if (input != null) {
				loadQueue.add(input);
				notifyLoadQueue();
			}

		}
	}// end method

	/**
	 * Removes the oldest batch and calls notifyLoadQueue again while batches remain. Returns null
	 * when the queue is empty or has been destroyed.
	 */
	private synchronized ArrayList dequeueLoad() {
		ArrayList firstTile = null;
		if (loadQueue != null && loadQueue.size() > 0) {
			firstTile = (ArrayList) loadQueue.removeFirst();
			if (loadQueue.size() > 0) {
				notifyLoadQueue();
			}
		}
		return firstTile;
	}

	/**
	 * Uses the same batching as enqueueLoad, for grid-data keys that retry consumes.
	 */
	private synchronized void enqueueGrid(ArrayList input, boolean z) {
		if (gridQueue != null) {
			if (z) {
				gridQueue.clear();
			}
			if (input != null) {
				gridQueue.add(input);
				notifyGridQueue();
			}
		}
	}// end method

	private synchronized ArrayList dequeueGrid() {
		ArrayList tile = null;
		if (gridQueue != null && gridQueue.size() > 0) {
			tile = (ArrayList) gridQueue.removeFirst();
			if (gridQueue.size() > 0) {
				notifyGridQueue();
			}
		}
		return tile;
	}

	/**
	 * Calls stop() on the refresher's loadTask. Returns quietly if any link in that chain is null,
	 * as after destroy clears map.
	 */
	private void notifyLoadQueue() {
		if (this.map == null || this.map.mapView == null
				|| this.map.mapView.refresher == null
				|| this.map.mapView.refresher.loadTask == null)
			return;
		this.map.mapView.refresher.loadTask.stop();

	}

	private void notifyGridQueue() {
		if (this.map == null || this.map.mapView == null
				|| this.map.mapView.refresher == null
				|| this.map.mapView.refresher.repaintTask == null)
			return;
		this.map.mapView.refresher.repaintTask.stop();
	}

	private void requestRedraw() {
		if (this.map == null || map.state == null)
			return;
		this.map.state.invalidate();
	}

	/**
	 * 从加载队列取出一批瓦片键,逐个通过缓存加载器装入引擎,加载失败的键重新入队.
	 */
	@Override
	protected final void loadTiles() {
		if (this.destroyed)
			return;
		ArrayList localArrayList = null;
		ArrayList taskList = this.dequeueLoad();
		if (taskList != null) {
			int size = taskList.size();
			if (size > 0) {//每个瓦片的加载任务
				for (int i = 0; i < size; i++) {
					String tileKey = (String) taskList.get(i);
					if (!tileKey.equals("")) {
						// A new loader is created for each key; a false return keeps the key for
						// another attempt.
						TileCacheLoader cache = new TileCacheLoader();
						cache.tileKey = tileKey;
						if (!cache.loadTile(engine)) {
							if (localArrayList == null)
								localArrayList = new ArrayList();
							localArrayList.add(tileKey);
						} else {
							this.requestRedraw();
						}
					}
				}

				if ((localArrayList == null) || (localArrayList.size() == 0))
					return;
				// Failed keys go back as a new batch without clearing, so they wait behind any
				// batches added in the meantime.
				this.enqueueLoad(localArrayList, false);
			}
		}
	}

	/**
	 * 从网格队列取出一批键并下载网格数据,下载失败则重新入队.
	 */
	@Override
	protected final void retry() {
		if (this.destroyed)
			return;

		ArrayList taskList = this.dequeueGrid();//对瓦片的网格下载
		if (taskList != null) {
			int size = taskList.size();
			if (size > 0) {
				// The whole batch goes into one downloader at the current zoom; on failure the
				// same list is queued again unchanged.
				TileDownloader downloader = new TileDownloader(this);
				downloader.zoom = this.map.state.getZoom();
				for (int i = 0; i < size; i++) {
					String str4 = (String) taskList.get(i);
					downloader.meshes.add(str4);
				}
				if (downloader.download()) {
					this.requestRedraw();
				} else {
					this.enqueueGrid(taskList, false);
				}
			}
		}
	}//end method
	
	/**
	 * Rebuilds tileKeys for the current center and zoom and queues work for anything missing. The
	 * engine must already exist, because hasTile is called on it.
	 */
	@Override
	protected final void update(ArrayList arrayList, boolean paramBoolean) {
		GeoPoint geoCenter = this.map.state.getCenter();

		// Dividing the E6 values by 1E06 gives degrees. The result is in level-20 pixels and
		// becomes the origin used by toScreenPoint and screenToTile.
		TileCoord tc = VMapProjection
				.lonLatToPixels((int) geoCenter.longitudeE6 / 1E06, (int) geoCenter.latitudeE6 / 1E06);
		this.originX = tc.x;
		this.originY = tc.y;
		// 清除旧的瓦片键集合
		if (this.tileKeys != null) {
			this.tileKeys.clear();
			this.tileKeys = null;
		}

		TileCoord ptp = new TileCoord();
		
		//把屏幕中心点转换当前缩放等级的坐标，返回给ptp用于计算上下左右的瓦片信息.
		this.screenToTile(new Point(this.map.state.width / 2,
				this.map.state.height / 2), ptp);
		// The screen center, converted to pixels at the current zoom, selects the center tile.
		TileCoord centerTile = VMapProjection.pixelsToTile(ptp.x,ptp.y);
		ArrayList tempKeyCol = new ArrayList();
		String key = VMapProjection.tileToKey(centerTile.x,centerTile.y,
				this.map.state.getZoom());//得到中心瓦片的KEY
		tempKeyCol.add(key);
		// 中心瓦片左上角的坐标
		int lefectTopX = centerTile.x * 256 << (20 - key.length());
		int lefectTopY = centerTile.y * 256 << (20 - key.length());
		
		Point centerTilePosition = new Point();
		//中心瓦片左上角在屏幕上的位置.
		this.toScreenPoint(lefectTopX, lefectTopY, this.map.state.getZoom(),
						centerTilePosition);
		// 以中心瓦片为中心一圈圈向外计算可见瓦片
		int ropSet = 1;
		// Ring r covers the top and bottom rows from x-r to x+r, then the left and right columns
		// without their corners. The loop stops at the first ring with no visible tile, so the key
		// list runs from the center outward.
		while (true) {
			Boolean validRopsSet = false;

			for (int x = centerTile.x - ropSet; x <= centerTile.x + ropSet; x++) {
				if (this.isTileVisible(x, centerTile.y + ropSet,
						centerTile.x, centerTile.y, centerTilePosition,
						this.map.state.width, this.map.state.height)) {
					if (!validRopsSet)
						validRopsSet = true;
					key = VMapProjection.tileToKey(x, centerTile.y + ropSet,
							this.map.state.getZoom());
					tempKeyCol.add(key);
				}
				if (this.isTileVisible(x, centerTile.y - ropSet,
						centerTile.x, centerTile.y, centerTilePosition,
						this.map.state.width, this.map.state.height)) {
					if (!validRopsSet)
						validRopsSet = true;
					key = VMapProjection.tileToKey(x, centerTile.y
							- ropSet, this.map.state.getZoom());
					tempKeyCol.add(key);
				}
			}//end for

			for (int y = centerTile.y + ropSet - 1; y > centerTile.y - ropSet; y--) {
				if (this.isTileVisible(centerTile.x + ropSet, y,
						centerTile.x, centerTile.y, centerTilePosition,
						this.map.state.width, this.map.state.height)) {
					if (!validRopsSet)
						validRopsSet = true;
					key = VMapProjection.tileToKey(centerTile.x + ropSet, y,
							this.map.state.getZoom());
					tempKeyCol.add(key);
				}
				if (this.isTileVisible(centerTile.x - ropSet, y,
						centerTile.x, centerTile.y, centerTilePosition,
						this.map.state.width, this.map.state.height)) {
					if (!validRopsSet)
						validRopsSet = true;
					key = VMapProjection.tileToKey(centerTile.x - ropSet, y,
							this.map.state.getZoom());
					tempKeyCol.add(key);
				}
			}//end for

			if (!validRopsSet) {
				break;
			}
			ropSet++;
		}//end while

		this.tileKeys = tempKeyCol;
		// 收集缺失的瓦片并入队
		if (this.tileKeys != null) {
			int listSize = this.tileKeys.size();
			if (listSize != 0) {
				ArrayList pendingLoad = new ArrayList();
				ArrayList pendingLoad2 = new ArrayList();
				for (int i = 0; i < listSize; i++) {
					key = (String) this.tileKeys.get(i);
					if (!key.equals(""))
						if (!this.engine.hasTile(key))
							pendingLoad.add(key);
				}

				// Passing true here means only the keys missing for the current view stay queued.
				if (pendingLoad.size() > 0)
					this.enqueueLoad(pendingLoad, true);
				
				// Grid keys are gathered at the grid level from getTileZoomDepth, not at the
				// display zoom.
				ArrayList pendingGrid = this.collectMissingKeys();
				
				if (pendingGrid.size() > 0)
					this.enqueueGrid(pendingGrid, true);
			}
		}

	}

	/**
	 * 绘制可见瓦片:有旋转时先旋转画布;引擎中没有的瓦片入队加载,其父级瓦片已在引擎中时放大两倍先行绘制;
	 * 然后绘制已有的瓦片,不在动画中时再由NativeMap在画布上绘制.
	 */
	@Override
	protected final void draw(Canvas canvas) {
		if (this.tileKeys == null)
			return;

		ArrayList tobeDownloads = new ArrayList();

		int size = this.tileKeys.size();

		// Rotating by minus the map rotation about the center pixel turns the tiles. The canvas is
		// restored after the tile loop, so NativeMap paints on the unrotated canvas and receives
		// the rotation through setMapState instead.
		if (map.state.rotation != 0) {
			canvas.save();
			Matrix mtx = canvas.getMatrix();
			mtx.preRotate(-map.state.rotation, map.projector.centerPixel.x,
					map.projector.centerPixel.y);
			canvas.setMatrix(mtx);
		}

		//-----------
		ArrayList tmpCol = new ArrayList();
		// Keying the table by parent key means a shared parent is drawn only once, for example
		// when several of its children are all missing.
		Hashtable deepCol = new Hashtable();

		for (int i = 0; i < size; i++) {
			String key = (String) this.tileKeys.get(i);
			if (this.engine.hasTile(key)) {
				tmpCol.add(key);
			} else {
				tobeDownloads.add(key);
				String tmpKey = "";
				// Only the assignment belongs to this if, so the hasTile check below runs whether
				// or not the key was shortened.
				if (key.length() != 0)
					tmpKey = key.substring(0, key.length() - 1);
					//父级瓦片已在引擎中时记录下来
					if (this.engine.hasTile(tmpKey)) {
						deepCol.put(tmpKey, tmpKey);
						
					}	
					
			}

		}//end for

		// Every draw queues the missing keys again without clearing the queue.
		if (tobeDownloads.size() > 0) {
			//将需要加载的任务放入加载队列.
			this.enqueueLoad(tobeDownloads, false);
		}

		if (deepCol.size() > 0) {
			Enumeration enu = deepCol.elements();

			while (enu.hasMoreElements()) {
				String str = (String) enu.nextElement();
				if (this.engine.hasTile(str)) {
					
					// A parent is positioned at zoom minus one and drawn through a 2x scale about
					// the center pixel, so its 256 pixels span the area of 2x2 child tiles.
					// Parents are drawn before the loaded tiles, which then cover them.
					TileCoord tempTile = VMapProjection.keyToTile(str);
					// 瓦片左上角的坐标
					int leftTopPointX = tempTile.x * 256 << (20 - str.length());
					int leftTopPointY = tempTile.y * 256 << (20 - str.length());
					Point tilePosition = new Point();
					toScreenPoint(leftTopPointX, leftTopPointY,this.map.state.getZoom() - 1, tilePosition);
					canvas.save();
					Matrix matrix = canvas.getMatrix();
					matrix.preScale(2F, 2F, this.map.projector.centerPixel.x,this.map.projector.centerPixel.y);
					canvas.setMatrix(matrix);
					// Errors while drawing a parent are dropped without logging, whereas errors in
					// the tile loop below are printed.
					try {
						// readTile fills the backing array directly, and rewind resets the
						// position so copyPixelsFromBuffer reads from the start. 256x256 RGB_565
						// pixels need 131072 bytes, exactly the 128*1024 allocated.
						this.engine.readTile(str, this.pixelBuffer.array());// 将父级瓦片的图像字节放入字节缓冲区中
						this.pixelBuffer.rewind();
						this.tileBitmap.copyPixelsFromBuffer(this.pixelBuffer);
						// 间接将图像内容写入tileBitmap中
						canvas.drawBitmap(this.tileBitmap, tilePosition.x,tilePosition.y, null);
					} catch (Exception e) {
					}
					canvas.restore();// 恢复画布
					
				}//end if
			}//end while
		}//end if

		int size2 = tmpCol.size();
		for (int i = 0; i < size2; i++) {
			String key = (String) tmpCol.get(i);
			if (this.engine.hasTile(key)) {
				// 瓦片左上角的坐标
				
				TileCoord tempTile = VMapProjection.keyToTile(key);
				int leftTopPointX = tempTile.x * 256 << (20 - key.length());
				int leftTopPointY = tempTile.y * 256 << (20 - key.length());
				
				Point tilePosition = new Point();
				//获取渲染图块在屏幕上的位置
				toScreenPoint(leftTopPointX, leftTopPointY, this.map.state.getZoom(), tilePosition);
				try {
					engine.readTile(key, this.pixelBuffer.array());// 将瓦片的图像字节放入字节缓冲区中
					this.pixelBuffer.rewind();
					tileBitmap.copyPixelsFromBuffer(this.pixelBuffer);
					// 间接将图像内容写入tileBitmap中
					canvas.drawBitmap(tileBitmap, tilePosition.x, tilePosition.y,null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}// end if
		}//end for

		if (map.state.rotation != 0) {
			canvas.restore();
		}

		// While animating, only the tile bitmaps above are drawn; otherwise a NativeMap set to the
		// center, zoom and rotation under the screen middle paints over them.
		if (!map.settings.animating ) {
			
			NativeMap nativeMap = new NativeMap();
			
			nativeMap.prepare(null,map.state.width, map.state.height);
			//取得地图中心的像素坐标.
			int centerX = this.map.state.width / 2;
			int centerY = this.map.state.height / 2;
			//地理坐标
			GeoPoint geoPoint = this.map.screenConverter.toGeo(centerX, centerY);
			//投影坐标
			TileCoord tileCoord = VMapProjection.lonLatToPixels((int) geoPoint.longitudeE6 / 1E06,
					(int) geoPoint.latitudeE6 / 1E06);
			//设置渲染地图的中心、级别和角度
			nativeMap.setMapState(tileCoord.x, tileCoord.y, this.map.state.getZoom(),this.map.state.rotation);
			
			nativeMap.renderLayer(this.engine,0);
			nativeMap.paint(this.engine, canvas);
		}

	}// end method draw()

	@Override
	protected final void destroy() {
		// The destroyed flag makes loadTiles and retry return at once. Nulling the queues turns
		// enqueue and dequeue into no-ops, and nulling map stops the notify methods and
		// requestRedraw.
		this.destroyed = true;

		if (this.tileBitmap != null) {
			this.tileBitmap.recycle();
			this.tileBitmap = null;
			this.pixelBuffer = null;
		}

		if (this.engine != null) {
			this.engine.destroy();
			this.engine = null;
		}
		this.map = null;
		this.gridQueue.clear();
		this.gridQueue = null;
		this.pendingNames.clear();
		this.pendingNames = null;
		this.loadQueue.clear();
		this.loadQueue = null;
		this.unusedQueue.clear();
		this.unusedQueue = null;
	}

	/**
	 * 1.申请一块内存.用于接收位图
	 * 2.创建256x256的瓦片位图
	 * 3.根据上下文实例化NativeMapEngine.
	 * 4.加载背景、图标和样式数据
	 * 5.需要时将引擎的背景颜色设置给MapView
	 */
	@Override
	protected final void updateBackground() {
		// Must run before update, loadTiles and draw, which use the engine, pixelBuffer and
		// tileBitmap created here.
		this.pixelBuffer = ByteBuffer.allocate(128 * 1024);
		this.tileBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.RGB_565);
		
		//瓦片引擎
		this.engine = new NativeMapEngine(this.map.mapView.appContext,this.useCache);
		Context context = this.map.mapView.appContext;
		byte[] backgroundData = ResourceLoader.loadBytes(context, "bk.data");
		NativeMapEngine.nativeSetBackgroundImageData(this.engine.nativeHandle, backgroundData);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Icons 1 to 52 fill iconBitmaps at the same index; when ResourceLoader returns null for a
		// file, that index is not assigned.
		for (int i = 1; i < 53; i++) {
			byte[] iconData = ResourceLoader.loadBytes(context, i + ".png");
			if (iconData != null) {
				this.engine.iconBitmaps[i] = BitmapFactory.decodeByteArray(iconData, 0, iconData.length, options);
			}
		}
		// 低密度屏幕使用小号样式
		byte[] styleData = ResourceLoader.loadBytes(context,
				context.getResources().getDisplayMetrics().densityDpi == 120
				|| context.getResources().getDisplayMetrics().densityDpi == 160 ? "style_s.data" : "style_l.data");
		NativeMapEngine.nativeSetStyleData(this.engine.nativeHandle, styleData);
		
		// 根据引擎的背景色设置MapView背景
		if (this.useBackground && !this.styleApplied && this.map.state.view != null) {
			// ORing with 0xff000000 forces full alpha on the colour the engine returns for the
			// current zoom.
			this.map.state.view.setBackgroundColor(0xff000000| NativeMapEngine.nativeGetBKColor(this.engine.nativeHandle, this.map.state.getZoom()));
			this.styleApplied = true;
		}
	}

	/**
	 * 判断给定的网格键中是否有落在当前可见范围内的.
	 * 
	 * @param keys 网格键
	 * @return 有则返回true
	 */
	protected final boolean hasTileIn(ArrayList keys) {
		// Maps the visible pixel bounds to the grid level by shifting right by the zoom
		// difference; at zoom 8 the grid level is 6, so pixels are divided by 4 before
		// pixelsToTile. Only keys whose length equals the grid level are tested, against inclusive
		// bounds.
		boolean found = false;
		TileCoord topLeft = new TileCoord();
		TileCoord bottomRight = new TileCoord();

		int scaledZoom = getTileZoomDepth (this.map.state.getZoom());

		int dx = this.map.state.getZoom() - scaledZoom;

		this.computeBounds(topLeft, bottomRight);

		TileCoord scaledTopLeft = VMapProjection.pixelsToTile(topLeft.x >> dx,
				topLeft.y >> dx);
		TileCoord scaledBottomRight = VMapProjection.pixelsToTile(bottomRight.x >> dx,bottomRight.y >> dx);
		
		for (int i = 0; i < keys.size(); i++) {
			if (((String) keys.get(i)).length() == scaledZoom) {
				Point point = VMapProjection.keyToTilePoint((String) keys.get(i));
				if (point.x >= scaledTopLeft.x
						&& point.x <= scaledBottomRight.x
						&& point.y >= scaledTopLeft.y
				&& point.y <= scaledBottomRight.y) {
					found = true;
					break;
				}
			}
		}

		return found;
	}

	/**
	 * Only zooms 2, 6, 10, 12 and 14 map to non-zero sizes; any other zoom gives 0.
	 */
	protected static int getGridSize(int zoom) {
		int gridSize = 0;
		switch (zoom) {
		case 2:
		case 6:
			gridSize = 4;
			break;
		case 10:
		case 12:
			gridSize = 2;
			break;
		case 14:
			gridSize = 7;
			break;
		default:
			gridSize = 0;
			break;
		}
		return gridSize;
	}
	
	/**
	 * 通过当前缩放等级得到网格数据所在的级别.
	 * @param zoom 当前级别.
	 * @return 网格数据的级别
	 */
	private static int getTileZoomDepth(int zoom) {
		// A zoom outside 1 to 20 gives 0, so callers then shift the bounds by the full zoom.
		int depth = 0;
		
		switch (zoom) {
		case 1: //1 ~5
		case 2:
		case 3:
		case 4:
		case 5:
			depth = 2;
			break;
		case 6: //6 ~ 9
		case 7:
		case 8:
		case 9:
			depth = 6;
			break;
		case 10: //10 ~ 11
		case 11:
			depth = 10;
			break;
		case 12: //12 ~ 13
		case 13:
			depth = 12;
			break;
		case 14: //14 ~ 20
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			depth = 14;
			break;
		}
		
		return depth;
	}

	/**
	 * Shifts level-20 pixels right by 20 minus level, then offsets by the center pixel minus the
	 * origin at that level. At level 18, with originX 4000 and centerPixel.x 540, pixel 5120 maps
	 * to 1280 + 540 - 1000 = 820.
	 */
	private void toScreenPoint(int pixelX, int pixelY, int level,Point screenPoint) {
		//计算图块在屏幕上的位置
		int zoomDepth = 20 - level;
		
		screenPoint.x = pixelX >> zoomDepth;
		screenPoint.y = pixelY >> zoomDepth;
		screenPoint.x = (this.map.projector.centerPixel.x - (this.originX >> zoomDepth))
		+ screenPoint.x;
		screenPoint.y = (this.map.projector.centerPixel.y - (this.originY >> zoomDepth))
		+ screenPoint.y;
		return;
	}


	/**
	 * Works as the inverse of toScreenPoint at the current zoom. The screen offset from the center
	 * pixel is scaled up to level 20 and added to the origin, and the sum is shifted back down. At
	 * zoom 18 the center pixel itself maps to originX >> 2.
	 */
	private void screenToTile(Point point, TileCoord tile) {
		int originScreenX = originX;
		int originScreenY = originY;
		int interval = 20 - map.state.getZoom();
		//中心点坐标加上相对屏幕中心的偏移
		tile.x = originScreenX
				+ (point.x - map.projector.centerPixel.x << interval);
		tile.y = (point.y - map.projector.centerPixel.y << interval)
				+ originScreenY;
		tile.x >>= 20 - map.state.getZoom();
		tile.y >>= 20 - map.state.getZoom();
	}

	/**
	 * Converts the four screen corners and keeps the minimum and maximum on each axis, giving the
	 * screen rectangle's pixel bounds at the current zoom.
	 */
	private void computeBounds(TileCoord min, TileCoord max) {
		TileCoord pt = new TileCoord();

		screenToTile(new Point(0, 0), pt);
		int minX = pt.x;
		int minY = pt.y;
		int maxX = pt.x;
		int maxY = pt.y;

		minX = Math.min(Integer.MAX_VALUE, minX);
		minY = Math.min(Integer.MAX_VALUE, minY);
		maxX = Math.max(Integer.MIN_VALUE, maxX);
		maxY = Math.max(Integer.MIN_VALUE, maxY);

		screenToTile(new Point(map.state.width, 0), pt);
		minX = Math.min(minX, pt.x);
		minY = Math.min(minY, pt.y);
		maxX = Math.max(maxX, pt.x);
		maxY = Math.max(maxY, pt.y);

		screenToTile(new Point(map.state.width, map.state.height), pt);
		minX = Math.min(minX, pt.x);
		minY = Math.min(minY, pt.y);
		maxX = Math.max(maxX, pt.x);
		maxY = Math.max(maxY, pt.y);

		screenToTile(new Point(0, map.state.height), pt);
		minX = Math.min(minX, pt.x);
		minY = Math.min(minY, pt.y);
		maxX = Math.max(maxX, pt.x);
		maxY = Math.max(maxY, pt.y);

		min.x = minX;
		min.y = minY;
		max.x = maxX;
		max.y = maxY;
	}

	/**
	 * 返回可见范围内引擎还没有网格数据的键.
	 */
	private ArrayList collectMissingKeys() {
		TileCoord topLeft = new TileCoord();
		TileCoord bottomRight = new TileCoord();
		ArrayList keyCol = new ArrayList();
		
		
		// Checks every tile in the inclusive grid-level rectangle; a span of dx 1 and dy 2 tests 2
		// x 3 = 6 keys. Keys the engine reports as lacking grid data are returned.
		int curLevel = getTileZoomDepth(this.map.state.getZoom());
		int scaleFactor = this.map.state.getZoom() - curLevel;
		this.computeBounds(topLeft,bottomRight);

		TileCoord scaledTopLeft = VMapProjection.pixelsToTile(
				topLeft.x >> scaleFactor, topLeft.y >> scaleFactor);
		TileCoord scaledBottomRight = VMapProjection.pixelsToTile(
				bottomRight.x >> scaleFactor,
				bottomRight.y >> scaleFactor);

		int dx = scaledBottomRight.x - scaledTopLeft.x;
		int dy = scaledBottomRight.y - scaledTopLeft.y;

		keyCol.clear();

		for (int y = 0; y <= dy; y++) {
			for (int x = 0; x <= dx; x++) {
				int scaledX = scaledTopLeft.x + x;
				int scaledY = scaledTopLeft.y + y;
				String key = VMapProjection.tileToKey(scaledX, scaledY,
						curLevel);
				if (!NativeMapEngine.nativeHasGridData(
						((NativeMapEngine) (this.engine)).nativeHandle, key)) {
					keyCol.add(key);
				}
			}// end for
		}//end for

		return keyCol;
	}

	/**
	 * 判断图块是否在屏幕可视区内.
	 * @param x 当前图块的x坐标
	 * @param y 当前图块的y坐标
	 * @param centerX 当前屏幕中心点图块的x坐标
	 * @param centerY  当前屏幕中心点图块的Y坐标
	 * @param centerPoint  中心图块左上角的屏幕坐标
	 * @param screenX 此时屏幕显示的宽度
	 * @param screenY 此时屏幕显示的长度
	 * @return 可见则返回true
	 */
	private boolean isTileVisible(int x,
			int y, int centerX, int centerY,
			Point centerPoint, int screenX, int screenY) {
		// Neighbouring tiles are placed 256 screen pixels apart from the center tile's corner.
		// Without rotation, a tile is visible unless it lies wholly off one edge. On a 1080-wide
		// screen with the corner at x 300, offset 3 starts at 1068 and is visible, while offset 4
		// starts at 1324 and is not.
		PointF start = new PointF();
		//图块左上角的屏幕位置
		start.x = (x - centerX) * 256 + centerPoint.x;
		start.y = (y - centerY) * 256 + centerPoint.y;
		
		if (map.state.rotation == 0) {
			//角度为0时直接判断图块是否在屏幕之外
			if (start.x + 256.0F <= 0.0F || start.x >= screenX
					|| start.y + 256.0F <= 0.0F
					|| start.y >= screenY) {
				return false;
			}
		} else if (!MapProjector.isTileVisible((int) start.x, (int) start.y,
				screenX, screenY, map.state.rotation, map.projector.centerPixel)) {
			return false;
		}
		return true;
	}

	/**
	 * With no active network, or on Wi-Fi, the connection is direct. On other networks the default
	 * proxy is used when its host is set. Returns null if HttpUtil throws SydeDexException.
	 */
	protected final HttpURLConnection openConnection(String param) {
		HttpURLConnection conn = null;
		ConnectivityManager connMgr = (ConnectivityManager) map.mapView.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
		
		Proxy proxy = null;
		if (netInfo != null) {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				// WiFi下不使用代理
				String host = android.net.Proxy.getHost(map.mapView.appContext);
				int port = android.net.Proxy.getPort(map.mapView.appContext);
	
			} else {
				String host = android.net.Proxy.getDefaultHost();
				int port = android.net.Proxy.getDefaultPort();
				if (host != null)
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
			}
			
		}
		
		try {
			
			// The request goes to ServerConfig's serverUrl with a fixed path, and param is
			// appended after the question mark.
			conn = HttpUtil.openConnection(ServerConfig.getInstance().serverUrl+"/bmserver/VMMV2?" + param, proxy);
			
		} catch (SydeDexException e) {
		}
		return conn;

	}

}// end class
