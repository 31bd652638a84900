/*
 * Rectangle in projected meters; MapProjector wraps 900913 coordinates back inside it.
 */
package com.sydedex.mapapi.map;

/* 坐标范围矩形 */
class MapBounds {
	float maxX;
	float minX;

	float maxY;
	float minY;
}
