/*
 * A RouteItem that also carries a route point's index and geo position.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

class RoutePointItem extends RouteItem
{

    public RoutePointItem(RouteOverlay routeoverlay, int i, GeoPoint geopoint)
    {
        super(routeoverlay);
        index = i;
        point = geopoint;
    }

    protected int index;
    protected GeoPoint point;
}
