/*
 * Plain holder of projection state: centre, scale with its limits, view size, rotation, projection
 * kind and zoom level.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint.EnumMapProjection;

public class MapProjectionSetting {
   public double centerLatitude;
   public double centerLongitude;
   public double scale;
   public double minScale;
   public double maxScale;
   public int width;
   public int height;
   public int rotation;
   public EnumMapProjection projection;
   public int zoomLevel;
}
