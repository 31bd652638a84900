/*
 * Routes events for one RouteOverlay. RouteTip sends its button presses here as onRouteTap, which
 * asks the listeners until one returns true and otherwise calls the overlay's moveSelection.
 * onRouteStart, onRouteDrag and onRouteEnd first move a marker through handleTap and then tell
 * every listener in order.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.Iterator;

class RouteOverlay$Dispatcher
    implements RouteMessageHandler
{

    RouteOverlay$Dispatcher(RouteOverlay routeoverlay)
    {
        overlay = routeoverlay;
    }

    /**
     * i is the point index and j the button number; both pass unchanged to moveSelection.
     */
    @Override
    public final boolean onRouteTap(MapView mapview, RouteOverlay routeoverlay, int i, int j)
    {
        for(Iterator iterator = overlay.listeners.iterator(); iterator.hasNext();)
        {
            RouteMessageHandler routemessagehandler = (RouteMessageHandler)iterator.next();
            boolean flag = routemessagehandler.onRouteTap(mapview, routeoverlay, i, j);
            if(flag)
                return true;
        }

        overlay.moveSelection(mapview, i, j);
        return false;
    }

    /**
     * Returns false without changes when the overlay is not interactive; otherwise it closes the
     * tip, moves the marker and redraws. Through itemAt, index 0 picks the first item and any
     * other index the last.
     */
    private boolean handleTap(MapView mapview, int i, GeoPoint geopoint)
    {
        boolean flag;
        if(!overlay.interactive)
        {
            flag = false;
        } else
        {
            overlay.hideTip();
            RouteOverlay.itemAt(overlay, i).setPoint(geopoint);
            mapview.invalidate();
            flag = true;
        }
        return flag;
    }

    /**
     * When handleTap refuses the event, no listener is told.
     */
    @Override
    public final void onRouteStart(MapView mapview, RouteOverlay routeoverlay, int i, GeoPoint geopoint)
    {
        boolean flag = handleTap(mapview, i, geopoint);
        if(!flag)
            return;
        Iterator iterator = overlay.listeners.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            RouteMessageHandler routemessagehandler = (RouteMessageHandler)iterator.next();
            routemessagehandler.onRouteStart(mapview, routeoverlay, i, geopoint);
        } while(true);
    }

    /**
     * Same order as onRouteStart: the marker moves first, then all listeners hear of it.
     */
    @Override
    public final void onRouteDrag(MapView mapview, RouteOverlay routeoverlay, int i, GeoPoint geopoint)
    {
        boolean flag = handleTap(mapview, i, geopoint);
        if(!flag)
            return;
        Iterator iterator = overlay.listeners.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            RouteMessageHandler routemessagehandler = (RouteMessageHandler)iterator.next();
            routemessagehandler.onRouteDrag(mapview, routeoverlay, i, geopoint);
        } while(true);
    }

    @Override
    public final void onRouteEnd(MapView mapview, RouteOverlay routeoverlay, int i, GeoPoint geopoint)
    {
        boolean flag = handleTap(mapview, i, geopoint);
        if(!flag)
            return;
        Iterator iterator = overlay.listeners.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            RouteMessageHandler routemessagehandler = (RouteMessageHandler)iterator.next();
            routemessagehandler.onRouteEnd(mapview, routeoverlay, i, geopoint);
        } while(true);
    }

    final RouteOverlay overlay;
}
