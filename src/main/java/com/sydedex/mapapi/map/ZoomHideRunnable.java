/*
 * Fades the zoom controls out through their handler, but only while the map view still has a map
 * context.
 */
package com.sydedex.mapapi.map;

class ZoomHideRunnable
    implements Runnable
{

    ZoomHideRunnable(MapView$ZoomHandler zoomhandler)
    {
        owner = zoomhandler;
    }

    @Override
    public void run()
    {
        if(owner.mapView.mapContext != null)
            owner.fade(false);
    }

    final MapView$ZoomHandler owner;
}
