/*
 * Names where a marker's bounds are anchored relative to its map point.
 */
package com.sydedex.mapapi.map;

enum ItemizedOverlay$Alignment{
	Normal,
	Center,
	CenterBottom;

}
