/*
 * A touch listener bound to a MapView that keeps the map's zoom handler. onTouch returns false, so
 * events are never consumed and pass on to other handlers.
 */
package com.sydedex.mapapi.map;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ZoomButtonsController
    implements android.view.View.OnTouchListener
{

    public ZoomButtonsController(View view)
    {
        container = (MapView)view;
        touchHandler = ((MapView)view).touchHandler;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return false;
    }

    private ViewGroup container;
    private MapView$ZoomHandler touchHandler;
    ZoomButtonsController$OnZoomListener zoomListener;
}
