/*
 * Holds two public search mode values, 0 for normal and 1 for bound.
 */
package com.sydedex.mapapi.poisearch;

public class PoiSearch
{
  public static int MODE_NORMAL = 0;
  public static int MODE_BOUND = 1;
}
