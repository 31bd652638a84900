/*
 * Receives route overlay events by point index: start, drag and end carry a geo point, while a tap
 * carries an int code and returns a boolean.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

public interface RouteMessageHandler {
   void onRouteStart(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

   void onRouteDrag(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

   void onRouteEnd(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

   boolean onRouteTap(MapView mapView, RouteOverlay overlay, int index, int event);
}
