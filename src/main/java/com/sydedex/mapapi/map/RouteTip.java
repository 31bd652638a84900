/*
 * A PopupOverlay tied to one route point index of a RouteOverlay. updateState shows the popup and
 * sets the map's zoom controls. onZoom hands each button press to the overlay's dispatcher as a
 * route tap. hide also turns auto-scroll off again.
 */
package com.sydedex.mapapi.map;

import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;

public class RouteTip extends PopupOverlay
    implements MapView$ZoomButtonListener
{

    private RouteTip(MapView mapview, View view, GeoPoint geopoint, RouteOverlay routeoverlay, int i, byte byte0)
    {
        super(mapview, view, geopoint, null, null);
        overlay = routeoverlay;
        index = i;
    }

    public RouteTip(MapView mapview, View view, GeoPoint geopoint, RouteOverlay routeoverlay, int i)
    {
        this(mapview, view, geopoint, routeoverlay, i, (byte)0);
    }

    /**
     * Button 3 is enabled while index is below the segment count and 2 while index is not 0.
     * Button 1 is enabled while the current zoom differs from the maximum, and 0 while the minimum
     * zoom differs from it.
     */
    public final void updateState(boolean flag)
    {
        super.show();
        mapView.zoomControls.setAutoScroll(flag, this);
        mapView.zoomControls.setState(3, index < overlay.getRoute().getSegmentCount());
        mapView.zoomControls.setState(2, index != 0);
        mapView.zoomControls.setState(1, mapView.mapContext.viewState.getCurrentZoom() != mapView.getMaxZoom());
        mapView.zoomControls.setState(0, mapView.mapContext.viewState.getMinZoom() != mapView.getMaxZoom());
    }

    @Override
    public final void hide()
    {
        super.hide();
        mapView.zoomControls.setAutoScroll(false, this);
    }

    @Override
    public final void onZoom(int i)
    {
        overlay.dispatcher.onRouteTap(mapView, overlay, index, i);
    }

    private int index;
    private RouteOverlay overlay;
}
