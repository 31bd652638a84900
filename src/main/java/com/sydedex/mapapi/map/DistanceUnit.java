/*
 * Four units that MapProjector.convertDistance converts between, always passing through meters.
 */
package com.sydedex.mapapi.map;

/* 距离单位 */
enum DistanceUnit {
	Kilometer, Inch, Mile, Meter
}
