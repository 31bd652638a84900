/*
 * Describes a search area, either a center with a radius or a lower-left to upper-right rectangle.
 */
package com.sydedex.mapapi.poisearch;

import com.sydedex.mapapi.core.GeoPoint;

public class PoiSearch$SearchBound
{
  String type;
  GeoPoint center;
  int radius;
  GeoPoint lowerLeft;
  GeoPoint upperRight;
}
