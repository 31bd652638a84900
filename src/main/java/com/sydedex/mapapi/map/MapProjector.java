/*
 * Converts points between geographic coordinates, projected meters (Web Mercator under
 * projection_900913, a plain copy under projection_custBeijing54) and screen pixels. The same math
 * is used to pan the view, to place 256-pixel tiles and to drop tiles outside a clipping polygon.
 * Projected points keep easting in the latitude field and northing in the longitude field, and
 * every method here follows that convention. Before pan can run, computeResolutions must have been
 * called and center, centerPixel and bounds must be set.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.MapConfig;
import com.sydedex.mapapi.core.MapSettings;

import java.util.ArrayList;

/* 投影 */
class MapProjector {
	double centerLongitude = 116.39716;
	double centerLatitude = 39.91669;

	/**
	 * Level-0 resolution is 2 × 20037508.34 / 256 ≈ 156543.03 meters per pixel, so one 256-pixel
	 * tile spans the whole Mercator width; config may replace it.
	 */
	double metersPerPixel = 156543.0339d;

	/**
	 * 0 means tile rows grow downward on screen and 1 means upward; for any other value,
	 * getTileScreenOffset leaves y at 0.
	 */
	int yDirection = 0;

	double mercatorMin = -20037508.34;
	double mercatorMax = 20037508.34;

	public int minZoom = 3;
	public int maxZoom = 18;

	public int zoom = 10;
	public double[] resolutions = null;
	public MapProjectionSetting projectionSetting = null; 

	public GeoPoint center = null;
	public Point centerPixel = null;
	/**
	 * Under 900913 the wrap loops need non-null bounds with positive width and height, or they
	 * throw or never end.
	 */
	public MapBounds bounds = null;

	MapContext.MapContextState state = null;

	/* 多边形 */
	public ArrayList<GeoPoint> polygon = null;

	double radiansPerDegree = 0.01745329251994329;

	public MapProjector(MapContext.MapContextState st) {
		this(st, null);
	}

	/**
	 * Defaults are overridden only when both config and its projectionParams exist; resolutions
	 * stay null until computeResolutions runs.
	 */
	public MapProjector(MapContext.MapContextState st, MapSettings config) {
		state = st;
		if (config != null && config.projectionParams != null) {
			metersPerPixel = config.projectionParams.resolution;
			yDirection = config.projectionParams.yDirection;
			mercatorMin = config.projectionParams.minBound;
			mercatorMax = config.projectionParams.maxBound;
		}
	}

	// 计算MaxZoom的所有精度
	public final void computeResolutions() {
		// Length is maxZoom + 1, so each level from 0 to maxZoom can be indexed; rerun it after
		// changing either input. Each level halves the one before: 156543.0339 at level 0, about
		// 78271.52 at level 1 and about 152.87 at level 10.
		resolutions = new double[maxZoom + 1];
		for (int level = 0; level <= maxZoom; level++) {
			resolutions[level] = metersPerPixel / (1 << level);
		}
	}

	public static int worldSize(int zoom) {
		// Pixel width of the world at a given zoom: 256 at zoom 0 and 2048 at zoom 3; the int
		// overflows past zoom 22.
		return 256 << zoom;
	}

	/* 距离单位换算 */
	public static double convertDistance(double distance, DistanceUnit from,
			DistanceUnit to) {
		if (from == to)
			return distance;

		// The value goes to meters first and then from meters to the target: 2 miles becomes
		// 3218.688 m, then 3.218688 km.
		switch (from) {
		case Mile:
			distance = distance * 1609.344;
			break;
		case Inch:
			distance = distance * 0.0254;
			break;
		case Kilometer:
			distance *= 1000.0;
			break;
		case Meter:
			break;
		}
		switch (to) {
		case Mile:
			distance = distance * 0.000621371204033494;
			break;
		case Inch:
			distance = distance * 39.370079040527344;
			break;
		case Kilometer:
			distance /= 1000.0;
			break;
		case Meter:
			break;
		}
		return distance;
	}

	/* 将0限制在墨卡托纬度范围±85.0511度之内 */
	public static double maxLatitude() {
		return Math.min(Math.max(0.0, -85.05113220214844), 85.05113220214844);
	}

	/* 地理坐标转换为投影坐标 */
	public static GeoPoint toProjected(GeoPoint point) {
		GeoPoint proj = null;
		if (point != null) {
			if (MapConfig.projection == GeoPoint.EnumMapProjection.projection_custBeijing54) {
				proj = point.copy();
			} else if (MapConfig.projection == GeoPoint.EnumMapProjection.projection_900913) {
				// The longitudeE6 value goes through the northing formula ln(tan((φ+90)π/360)),
				// while latitudeE6 is scaled linearly at about 111319.49 m per degree, so a
				// latitudeE6 of 116397160 becomes an easting of about 1.2957e7.
				double degreesY = (int) point.longitudeE6 / 1E06;
				double mercatorX = (int) point.latitudeE6 / 1E06 * 20037508.34 / 180.0;
				double mercatorY = Math.log(Math.tan((degreesY + 90.0) * Math.PI / 360.0))
						/ 0.017453292519943295 * 20037508.34 / 180.0;
				proj = new GeoPoint(mercatorY, mercatorX, false);
			}
		}
		return proj;
	}

	/* 投影坐标转换为地理坐标 */
	public static GeoPoint fromProjected(GeoPoint proj) {
		GeoPoint geo = null;
		if (MapConfig.projection == GeoPoint.EnumMapProjection.projection_custBeijing54) {
			geo = new GeoPoint(proj.getLongitude(), proj.getLatitude(),
					(long) proj.getLongitude(), (long) proj.getLatitude());
		} else if (MapConfig.projection == GeoPoint.EnumMapProjection.projection_900913) {
			double coordinateEarth = 20037508.34;

			// Undoes toProjected: easting returns to degrees linearly and northing goes through
			// 2·atan(e^y) − π/2; part of the math runs in float, so results carry single-precision
			// rounding before the E6 cast.
			float lon = (float) (proj.getLatitude() * 180.0f / coordinateEarth);
			float lat = (float) (180.0f / Math.PI * (2 * Math
					.atan(Math.exp((float) (proj.getLongitude() * 180.0f / coordinateEarth)
							* Math.PI / 180.0f)) - Math.PI / 2));

			geo = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
		}
		return geo;
	}

	/* 投影坐标转换为屏幕坐标 */
	static PointF toScreenPoint(GeoPoint proj, GeoPoint centerPoint,
			Point centerScreen, double metersPerPixel) {
		PointF point = new PointF();

		double pointX, pointY;
		// The meter offset from the center is divided by meters per pixel; y is subtracted because
		// northing grows upward while screen y grows downward. Example: 1528.74 m east at 152.874
		// m/px lands 10 pixels right of centerScreen.x.
		pointX = (proj.getLatitude() - centerPoint.getLatitude())
				/ metersPerPixel + centerScreen.x;
		pointY = centerScreen.y - (proj.getLongitude() - centerPoint.getLongitude()) / metersPerPixel;
		
		point.x = (float) pointX;
		point.y = (float) pointY;

		return point;
	}

	/* 屏幕坐标转换为地理坐标 */
	public static GeoPoint screenToGeo(PointF screen, GeoPoint center,  
			Point centerPixel, double metersPerPixel, MapBounds bounds) {
		float changeX = (float) (screen.x - centerPixel.x);
		float changeY = (float) (screen.y - centerPixel.y);

		double x = (changeX * metersPerPixel + center.getLatitude());
		double y = (center.getLongitude() - changeY * metersPerPixel);

		/* 解决坐标出界问题 */
		if (MapConfig.projection == GeoPoint.EnumMapProjection.projection_900913) {
			// Each loop shifts by one full span until the value lies inside bounds, so a point
			// pushed past one edge reappears from the opposite edge.
			while (x < bounds.minX)
				x += (bounds.maxX - bounds.minX);
			while (x > bounds.maxX)
				x -= (bounds.maxX - bounds.minX);

			while (y < bounds.minY)
				y += (bounds.maxY - bounds.minY);
			while (y > bounds.maxY)
				y -= (bounds.maxY - bounds.minY);
		}
		GeoPoint proj = new GeoPoint(y, x, false);
		return fromProjected(proj);
	}

	/* 屏幕坐标转换为投影坐标 */
	private static GeoPoint screenToMercator(PointF screen, GeoPoint center,
			Point centerPixel, double metersPerPixel, MapBounds bounds) {
		// Same math and wrapping as screenToGeo, but it stops at projected meters, which pan needs
		// for taking differences.
		float changeX = (float) (screen.x - centerPixel.x);
		float changeY = (float) (screen.y - centerPixel.y);

		double x = (changeX * metersPerPixel + center.getLatitude());
		double y = (center.getLongitude() - changeY * metersPerPixel);

		/* 解决坐标出界问题 */
		if (MapConfig.projection == GeoPoint.EnumMapProjection.projection_900913) {
			while (x < bounds.minX)
				x += (bounds.maxX - bounds.minX);
			while (x > bounds.maxX)
				x -= (bounds.maxX - bounds.minX);

			while (y < bounds.minY)
				y += (bounds.maxY - bounds.minY);
			while (y > bounds.maxY)
				y -= (bounds.maxY - bounds.minY);
		}

		GeoPoint proj = new GeoPoint(y, x, false);
		return proj;
	}

	/* 多边形过滤 */
	final ArrayList<TileLayer.MapItem> filterByPolygon(ArrayList<TileLayer.MapItem> items) {
		// With no polygon, or fewer than three vertices, the caller's own list comes back
		// unfiltered; otherwise a new list is returned, which is empty when items is empty.
		if (polygon != null && polygon.size() >= 3) {
			ArrayList<TileLayer.MapItem> filtedItems = new ArrayList<TileLayer.MapItem>();

			if (items.size() > 0) {
				/* 遍历多边形构建polygon */
				com.sydedex.mapapi.core.geometry.Polygon polygon2 = new com.sydedex.mapapi.core.geometry.SimplePolygon();
				for (int j = 0; j < polygon.size(); j++) {
					GeoPoint point = polygon.get(j);
					polygon2.add((int) point.longitudeE6 / 1e6,
							(int) point.latitudeE6 / 1e6);
				}

				/* 遍历瓦片判断相交 */
				for (int i = 0; i < items.size(); i++) {
					TileLayer.MapItem item = items.get(i);

					/* 瓦片转换为polygon2 */
					com.sydedex.mapapi.core.geometry.Polygon tile = new com.sydedex.mapapi.core.geometry.SimplePolygon();

					tile.add(tileYToLatitude(zoom, item.tileY),
							tileXToLongitude(zoom, item.tileX));
					tile.add(tileYToLatitude(zoom, item.tileY),
							tileXToLongitude(zoom, item.tileX + 1));
					tile.add(tileYToLatitude(zoom, item.tileY + 1),
							tileXToLongitude(zoom, item.tileX + 1));
					tile.add(tileYToLatitude(zoom, item.tileY + 1),
							tileXToLongitude(zoom, item.tileX));

					// A tile is kept when its intersection with the polygon is not empty; input
					// order is preserved.
					if (!com.sydedex.mapapi.core.geometry.PolygonClipper.intersection(
							tile, polygon2).isEmpty()) {
						filtedItems.add(item);
					}
				}
			}

			return filtedItems;
		}

		return items;
	}

	/**
	 * 瓦片坐标到经纬度算法
	 */
	private static double tileYToLatitude(int zoom, double tileY) {
		// Inverse Mercator for tile rows: at zoom 1, tileY 0 gives atan(sinh π) ≈ 85.0511° and
		// tileY 1 gives 0°; the sign factor flips the result for negative rows.
		double tmp = (1.0 - 2.0 * tileY / Math.pow(2, zoom)) * Math.PI;
		return 180.0 * Math.atan(((tileY < 0 ? -1 : 1) * Math.sinh(tmp)))
				/ Math.PI;
	}

	/**
	 * 瓦片X坐标转经度
	 */
	private static double tileXToLongitude(int zoom, double tileX) {
		// Linear mapping: at zoom 1, tileX 0 is −180° and tileX 1 is 0°; passing tileX + 1 gives
		// the tile's right edge.
		return tileX / Math.pow(2.0, zoom) * 360 - 180;
	}

	/**
	 * 计算瓦片在屏幕上的位置，不在视图之内时返回null
	 */
	final PointF getTileScreenOffset(int x, int y, int centerTileX,
			int centerTileY, PointF screenCenter, int screenWidth,
			int screenHeight) {
		PointF point = new PointF();

		// The tile offset from the center tile, times 256 px, is added to screenCenter: two tiles
		// right with screenCenter.x at 540 puts the left edge at 1052.
		point.x = (x - centerTileX) * 256 + screenCenter.x;// 瓦片坐标系下的偏移
		if (yDirection == 0) {
			point.y = (y - centerTileY) * 256 + screenCenter.y;
		} else if (yDirection == 1) {
			point.y = screenCenter.y - (y - centerTileY)
					* 256;
		}

		// 如果不在视图之内。。
		if (state.projectionMode == 0) {
			boolean isIn = (point.x + 256 > 0
					&& point.x < screenWidth
					&& point.y + 256 > 0 && point.y < screenHeight);
			if (!isIn)
				point = null;
		} else {
			boolean isVisible = isTileVisible((int) point.x, (int) point.y,
					screenWidth, screenHeight, state.projectionMode,
					centerPixel);
			if (!isVisible)
				point = null;
		}

		return point;
	}

	/**
	 * 旋转视图时候，瓦片是否应该出现
	 */
	static boolean isTileVisible(int x, int y, int screenWidth,
			int screenHeight, int tiltAngle, Point centerPixel) {
		// Corners are rotated by −tiltAngle about centerPixel one at a time, only as needed. A
		// top-left corner strictly inside the screen returns true at once. After that, each edge
		// in turn (top, right, bottom, left) returns true unless both of its ends lie beyond the
		// same side of the screen.
		boolean isVisible;

		PointF source0 = new PointF(); // 瓦片左上角
		MapView.rotatePoint(x, y, source0, centerPixel, -Math.PI * tiltAngle
				/ 180f);
		isVisible = (source0.x > 0 && source0.x < screenWidth
				&& source0.y > 0 && source0.y < screenHeight);
		if (isVisible)
			return true;

		// 只有当前边完全在屏幕某一侧之外时，才继续检查下一条边
		PointF source1 = new PointF(); // 瓦片右上角
		MapView.rotatePoint(x + 256, y, source1, centerPixel,
				-Math.PI * tiltAngle / 180f);
		if (!(source0.x < 0 && source1.x < 0
				|| source0.y < 0 && source1.y < 0
				|| source0.x > screenWidth && source1.x > screenWidth
				|| source0.y > screenHeight && source1.y > screenHeight))
			return true;

		PointF source2 = new PointF(); // 瓦片右下角
		MapView.rotatePoint(x + 256, y + 256, source2,
				centerPixel, -Math.PI * tiltAngle / 180f);
		if (!(source1.x < 0 && source2.x < 0
				|| source1.y < 0 && source2.y < 0
				|| source1.x > screenWidth && source2.x > screenWidth
				|| source1.y > screenHeight && source2.y > screenHeight))
			return true;

		PointF source3 = new PointF(); // 瓦片左下角
		MapView.rotatePoint(x, y + 256, source3, centerPixel,
				-Math.PI * tiltAngle / 180f);
		if (!(source2.x < 0 && source3.x < 0
				|| source2.y < 0 && source3.y < 0
				|| source2.x > screenWidth && source3.x > screenWidth
				|| source2.y > screenHeight && source3.y > screenHeight))
			return true;

		return !(source3.x < 0 && source0.x < 0
				|| source3.y < 0 && source0.y < 0
				|| source3.x > screenWidth && source0.x > screenWidth
				|| source3.y > screenHeight && source0.y > screenHeight);
	}

	/**
	 * 移动地图
	 */
	public final void pan(PointF old, PointF cur, int zoom) {
		// Throws if computeResolutions has not run or if zoom exceeds maxZoom.
		double resolution = resolutions[zoom];
		GeoPoint pro1 = MapProjector.screenToMercator(old, center,
				centerPixel, resolution, bounds);
		GeoPoint pro2 = MapProjector.screenToMercator(cur, center,
				centerPixel, resolution, bounds);
		
		// Both points are projected from the same center, so their difference is the drag in
		// meters: moving from old.x 100 to cur.x 110 at 152.874 m/px adds 1528.74 m to the
		// center's easting.
		double offsetX = pro2.getLatitude() - pro1.getLatitude();
		double offsetY = pro2.getLongitude() - pro1.getLongitude();

		double x = center.getLatitude() + offsetX;
		double y = center.getLongitude() + offsetY;

		/* 解决坐标出界问题 */
		if (MapConfig.projection == GeoPoint.EnumMapProjection.projection_900913) {
			while (x < bounds.minX)
				x += (bounds.maxX - bounds.minX);
			while (x > bounds.maxX)
				x -= (bounds.maxX - bounds.minX);

			while (y < bounds.minY)
				y += (bounds.maxY - bounds.minY);
			while (y > bounds.maxY)
				y -= (bounds.maxY - bounds.minY);
		}
		
		// The result is written back in the projected convention, with northing in longitude and
		// easting in latitude.
		center.longitude = y;
		center.latitude = x;
	}
}
