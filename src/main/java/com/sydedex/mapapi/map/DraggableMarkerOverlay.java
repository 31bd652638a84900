/*
 * Route point marker that can be tapped or dragged. handleTouch runs a small state machine: a down
 * on the icon sets pressed, and a move past the drag radius sets moving and reports onRouteStart.
 * Further moves report onRouteEnd. The up reports onRouteDrag after a drag, or onRouteTap
 * otherwise, and cancel resets both flags.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;

class DraggableMarkerOverlay extends RoutePointItem {
	public DraggableMarkerOverlay(RouteOverlay routeOverlay, int pointIndex,
			GeoPoint point, Drawable drawable, RouteMessageHandler listener,
			boolean drawCentered) {
		super(routeOverlay, pointIndex, point);

		this.icon = drawable;
		this.listener = listener;
		this.pressed = false;
		this.moving = false;
		Rect bounds = this.icon.getBounds();
		// These hold 1.5 times the icon's width and height; isOutside compares the squared
		// distance against their product. A 20×30 icon gives 30 and 45, a threshold of 1350, about
		// 37 px.
		this.halfWidth = ((int) (bounds.width() * 1.5D));
		this.halfHeight = ((int) (bounds.height() * 1.5D));
		this.centerAnchored = drawCentered;
	}

	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
	    if (this.icon != null && !shadow) {
	    	// Nothing is drawn in the shadow pass.
	    	Point ptScreen = toScreenPoint(mapView, this.point);
            Overlay.drawShifted(canvas, this.icon, ptScreen.x, ptScreen.y);
        }
	}

	private boolean isOutside(MapView mapView, Point screenPt) {
		Point temp = toScreenPoint(mapView, this.point);
		return (temp.x - screenPt.x) * (temp.x - screenPt.x)
				+ (temp.y - screenPt.y) * (temp.y - screenPt.y) > this.halfWidth
				* this.halfHeight;
	}

	@Override
	public final boolean handleTouch(MotionEvent event, MapView mapView) {
		boolean isHandled = true;
		Point screenPt = new Point((int) event.getX(), (int) event.getY());

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = screenPt.x;
			int y = screenPt.y;

			Point temp = toScreenPoint(mapView, this.point);
			Rect bounds = icon.getBounds();

			boolean inDrawnArea = false;
			// Centered icons are treated as bottom-anchored: the touch must lie above the point by
			// less than the icon height, and within a quarter of the icon width on either side,
			// e.g. under 10 px for a 40 px wide icon.
			if (centerAnchored) {
				int halfWidth = bounds.width() / 2;
				int height = bounds.height();

				inDrawnArea = Math.abs(x - temp.x) * 2 < halfWidth
						&& temp.y - y > 0 && temp.y - y < height;
			} else {
				// Otherwise the touch offset from the point is tested against the drawable's
				// bounds.
				inDrawnArea = bounds.contains(x - temp.x, y - temp.y);
			}
			if (inDrawnArea) {
				this.pressed = true;
				return isHandled;
			}
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (this.moving) {
				if (isOutside(mapView, screenPt))
					this.listener.onRouteEnd(mapView, this.routeOverlay,
							this.index, toGeoPoint(mapView, screenPt));
			} else {
				if (this.pressed) {
					if (isOutside(mapView, screenPt)) {
						this.moving = true;
						this.listener.onRouteStart(mapView, this.routeOverlay,
								this.index, toGeoPoint(mapView, screenPt));
					}
				} else {
					// Moves without a prior press are left for other handlers.
					isHandled = false;
				}
			}

		} else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.pressed)) {
			this.pressed = false;
			if (this.moving) {
				this.moving = false;
				this.listener.onRouteDrag(mapView, this.routeOverlay,
						this.index, toGeoPoint(mapView, screenPt));
			} else {
				this.listener.onRouteTap(mapView, this.routeOverlay, this.index,
						4);
			}

		} else {
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				this.pressed = false;
				this.moving = false;
			}
			// Downs outside the icon, ups without a press and other actions also return false.
			isHandled = false;
		}

		return isHandled;
	}

	public final void setPoint(GeoPoint point) {
		this.point = point;
	}

	private Drawable icon;

	private boolean pressed;
	private boolean moving;
	private RouteMessageHandler listener;
	private int halfWidth;
	private int halfHeight;
	private boolean centerAnchored = false;
}
