/*
 * Base class for the parts a RouteOverlay draws. It keeps its overlay and offers projector
 * conversions between geo points and screen pixels. By default it draws nothing and consumes no
 * touch.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;

class RouteItem
{

    public RouteItem(RouteOverlay routeoverlay)
    {
        routeOverlay = routeoverlay;
    }

    protected static Point toScreenPoint(MapView mapview, GeoPoint geopoint)
    {
        return mapview.mapContext.projector.toProjected(geopoint);
    }

    protected static GeoPoint toGeoPoint(MapView mapview, Point point)
    {
        return mapview.mapContext.projector.pixelToGeo(point.x, point.y);
    }

    /**
     * Subclasses return true to stop RouteOverlay from offering the event to later items.
     */
    public boolean handleTouch(MotionEvent motionevent, MapView mapview)
    {
        return false;
    }

    public void draw(Canvas canvas, MapView mapview, boolean flag)
    {
    }

    protected RouteOverlay routeOverlay;
}
