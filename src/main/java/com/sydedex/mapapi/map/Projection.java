/*
 * Converts between screen pixels and geographic points, and metres to pixels.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;

public interface Projection {
   GeoPoint fromPixel(int x, int y);

   Point toPixel(GeoPoint point);

   float metersToPixels(float meters);
}
