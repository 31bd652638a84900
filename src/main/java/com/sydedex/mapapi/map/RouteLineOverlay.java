/*
 * Draws a route as one polyline. The geographic points are projected to screen points and
 * simplified only when the zoom level changes, and the result is cached in points. Each draw then
 * clips that cached list to the view and strokes it with the given paint. Shadow passes draw
 * nothing.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.IndexedPoint;
import com.sydedex.mapapi.core.LineSimplifier;

import java.util.ArrayList;

/**
 * Draws a line through the given points.
 */
class RouteLineOverlay extends RouteItem {
  private GeoPoint[] geoPoints;
  private Paint paint;
  private ArrayList points;
  private int lastZoom;
  private Path path;
  private boolean smooth;

  RouteLineOverlay(RouteOverlay overlay, GeoPoint[] points, Paint paint, boolean smooth) {
    super(overlay);
    this.paint = paint;
    this.geoPoints = points;
    this.smooth = smooth;
  }

  @Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (!shadow) {
			int zoom = mapView.getCurrentZoom();
			// Projection and simplification are redone only when the zoom differs from the zoom of
			// the last simplification.
			if (zoom != lastZoom) {
				if (points != null) {
					points.clear();
				}
				int len = geoPoints.length;
				ArrayList tempPts = new ArrayList();
				Point screenPoint;
				for (int i = 0; i < len; i++) {
					screenPoint = RouteOverlay.toScreenPoint(mapView,
							geoPoints[i]);
					tempPts.add(new IndexedPoint(i, screenPoint, geoPoints[i]));
				}
				LineSimplifier ps = null;
				// Tolerance: smooth lines always use 2.0; otherwise zoom 8 or less uses 10.0, 9 to
				// 13 uses 4.0 and higher zooms use 2.0, so zoom 10 gives 4.0.
				if (smooth) {
          ps = new LineSimplifier(tempPts, 2.0);
				} else {
					if (mapView.getCurrentZoom() <= 8) {
            ps = new LineSimplifier(tempPts, 10.0);
					} else if (mapView.getCurrentZoom() <= 13) {
            ps = new LineSimplifier(tempPts, 4.0);
					} else {
            ps = new LineSimplifier(tempPts, 2.0);
					}
				}
				if (ps != null) {
					points = ps.simplify();
				}
				lastZoom = zoom;
			}
			if (points != null && points.size() > 0) {
				drawPath(canvas, mapView);
			}
		}
	}

	private void drawPath(Canvas canvas, MapView mapView) {
		if (path == null) {
			path = new Path();
		}
    PolylineClipper clipper = new PolylineClipper(mapView, points);
		ArrayList cpts = clipper.clipToBounds();
		// The first clipped point starts the path, and each later one extends it with a straight
		// segment.
		int first = 1;
		for (int i = 0, len = cpts.size(); i < len; i++) {
			Point p = (Point) cpts.get(i);
			if (first == 1) {
				path.moveTo(p.x, p.y);
				first = 0;
			} else {
				path.lineTo(p.x, p.y);
			}
		}
	  canvas.drawPath(path, paint);
		// The path object is reused across draws, so it is emptied after stroking.
		path.reset();
		// The clipper's lists are emptied and dropped once the path is drawn.
		if (clipper.workingPoints != null) {
      clipper.workingPoints.clear();
		}
    clipper.workingPoints = null;
		if (clipper.outputPoints != null) {
      clipper.outputPoints.clear();
		}
    clipper.outputPoints = null;
	}
}
