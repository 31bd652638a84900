/*
 * Shows a Route on a MapView as a list of RouteItem objects: line items for the segments and
 * draggable markers for the start, optional nodes and the end. addToMap builds that list once and
 * registers the overlay with the map. Drawing and touch handling work on that list, so addToMap
 * must run first. The dispatcher sends marker moves and tip buttons back here, and moveSelection
 * opens a RouteTip for the chosen point.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.MapResources;
import com.sydedex.mapapi.route.Route;
import com.sydedex.mapapi.route.Route$Descriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RouteOverlay extends Overlay
{

    static DraggableMarkerOverlay itemAt(RouteOverlay routeoverlay, int i)
    {
        return routeoverlay.getItem(i);
    }

    /**
     * MapResources.init runs before addToMap takes marker drawables from MapResources.
     */
    public RouteOverlay(MapActivity activity, Route route)
    {
        this.route = null;
        items = null;
        tip = null;
        showTips = true;
        interactive = true;
        dispatcher = new RouteOverlay$Dispatcher(this);
        listeners = new ArrayList();
        mapView = null;
        selectedIndex = 0;
        initialized = false;
        autoScroll = true;
        MapResources.init(activity);
        this.activity = activity;
        this.route = route;
    }

    public final Route getRoute()
    {
        return route;
    }

    /**
     * A press is handled exactly like a release.
     */
    @Override
    public final boolean onTouchDown(MotionEvent motionevent, MapView mapview)
    {
        return onTouchUp(motionevent, mapview);
    }

    /**
     * Items are asked in list order, and the first that consumes the event ends the search; with
     * no consumer the result is false.
     */
    @Override
    public final boolean onTouchUp(MotionEvent motionevent, MapView mapview)
    {
        boolean flag = false;
        RouteItem routeitem;
        boolean flag1;
        for(Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            routeitem = (RouteItem)iterator.next();
            flag1 = routeitem.handleTouch(motionevent, mapview);
            if(!flag1)
                continue;
            flag = flag1;
            break;
        }

        return flag;
    }

    /**
     * Two passes: all RouteLineOverlay items first, then every other item, so markers are painted
     * over the lines.
     */
    @Override
    public final void drawContent(Canvas canvas, MapView mapview, boolean flag)
    {
        Iterator iterator = items.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            RouteItem routeitem = (RouteItem)iterator.next();
            if(routeitem instanceof RouteLineOverlay)
                routeitem.draw(canvas, mapview, flag);
        } while(true);
        Iterator iterator1 = items.iterator();
        do
        {
            if(!iterator1.hasNext())
                break;
            RouteItem routeitem1 = (RouteItem)iterator1.next();
            if(!(routeitem1 instanceof RouteLineOverlay))
                routeitem1.draw(canvas, mapview, flag);
        } while(true);
    }

    /**
     * Items are built only on the first call: the start marker (index 0), then per segment its
     * line and, when Route.showNodes allows, a node marker with index j + 1, then the end marker
     * indexed by the segment count. For example, 3 segments with nodes give start, line0, node1,
     * line1, node2, line2, node3, end.
     */
    public final void addToMap(MapView mapview)
    {
        mapView = mapview;
        if(!initialized)
        {
            items = new ArrayList();
            items.add(new DraggableMarkerOverlay(this, 0, route.descriptor.getPoint(0), ItemizedOverlay.boundCenterBottom(MapResources.startMarker), dispatcher, true));
            int i = route.getSegmentCount();
            for(int j = 0; j < i; j++)
            {
                // The last segment is drawn with its own points; every other one gets
                // the extra point.
                if(j < i - 1)
                {
                    // Segments before the last also reach the first point of the following segment
                    GeoPoint ageopoint[] = route.getSegment(j).getPoints();
                    GeoPoint geopoint = route.getSegment(j + 1).getPoints()[0];
                    GeoPoint ageopoint2[] = new GeoPoint[1 + ageopoint.length];
                    System.arraycopy(ageopoint, 0, ageopoint2, 0, ageopoint.length);
                    ageopoint2[-1 + ageopoint2.length] = geopoint;
                    items.add(new RouteLineOverlay(this, ageopoint2, route.descriptor.getLineWidth(), Route.getLineColor(route.options)));
                } else
                {
                    items.add(new RouteLineOverlay(this, route.getSegment(j).getPoints(), route.descriptor.getLineWidth(), Route.getLineColor(route.options)));
                }
                route.getSegment(j);
                if(Route.showNodes(route.options))
                    items.add(new DraggableMarkerOverlay(this, j + 1, route.descriptor.getPoint(j + 1), ItemizedOverlay.boundCenter(MapResources.nodeMarker), dispatcher, false));
            }

            items.add(new DraggableMarkerOverlay(this, i, route.descriptor.getPoint(i), ItemizedOverlay.boundCenterBottom(MapResources.endMarker), dispatcher, true));
            initialized = true;
        }
        // Guarded so a repeated call registers the overlay once and reuses the same items.
        if(!mapView.getOverlays().contains(this))
            mapView.getOverlays().add(this);
        for(Iterator iterator = items.iterator(); iterator.hasNext(); iterator.next());
    }

    /**
     * i is the selected point index and j a button number. 0 zooms out and 1 zooms in, both hiding
     * the tip first. 2 replaces i with Route$Descriptor.previousIndex(i), and 3 steps to i + 1, or
     * to -1 once i has reached the segment count.
     */
    protected final void moveSelection(MapView mapview, int i, int j)
    {
        switch(j)
        {
        case 0:
            hideTip();
            mapview.mapController.zoomOut(1);
            break;
        case 1:
            hideTip();
            mapview.mapController.zoomIn(1);
            break;
        case 2:
            i = Route$Descriptor.previousIndex(i);
            break;
        case 3:
            if(i >= route.descriptor.segments.getCount())
                i = -1;
            else
                i++;
            break;
        default:
            break;
        }
        // Tips are only shown while start and end markers are at their original places
        if(showTips && getItem(0).point.equals(route.getStart()) && getItem(route.getSegmentCount()).point.equals(route.getEnd()))
        {
            // A removed overlay has no map view, so showing a tip then throws.
            if(mapView == null)
                throw new UnsupportedOperationException("routeoverlay must be added to map frist!");
            View view = route.descriptor.createTipView(activity, i);
            if(view != null)
            {
                GeoPoint geopoint = route.descriptor.getPoint(i);
                // With the zoom controls visible and the point within 30 pixels of a view edge,
                // the map animates to the position a quarter view width left of the point.
                // Example: at width 480, x 470 is past 450, so x becomes 350 before it is turned
                // back into a geo point.
                if(mapView.zoomControls.visible)
                {
                    MapView mapview1 = mapView;
                    Point point = toScreenPoint(mapview1, geopoint);
                    boolean flag = false;
                    if(point != null)
                    {
                        boolean flag1;
                        if(point.x > 30 && point.x < mapview1.getWidth() - 30 && point.y > 30 && point.y < mapview1.getHeight() - 30)
                            flag1 = true;
                        else
                            flag1 = false;
                        flag = flag1;
                    }
                    if(!flag)
                    {
                        point.x -= mapview1.getWidth() / 4;
                        MapController mapcontroller = mapview1.mapController;
                        GeoPoint geopoint1 = mapview1.mapContext.projector.pixelToGeo(point.x, point.y);
                        mapcontroller.pointAnimator.animateTo(geopoint1, null);
                    }
                }
                tip = new RouteTip(mapView, view, geopoint, this, i);
                tip.updateState(autoScroll);
                if(tipListener != null && route != null && i >= 0 && i <= -1 + route.getSegmentCount())
                    route.getSegment(i);
            }
        }
        selectedIndex = i;
    }

    /**
     * Returns whether the overlay was in the map's overlay list; only then is the tip hidden and
     * the map view cleared.
     */
    public final boolean removeFromMap(MapView mapview)
    {
        boolean flag = mapview.getOverlays().remove(this);
        if(flag)
        {
            hideTip();
            mapView = null;
            for(Iterator iterator = items.iterator(); iterator.hasNext(); iterator.next());
        }
        return flag;
    }

    /**
     * Works with no tip open; the field is cleared either way.
     */
    public final void hideTip()
    {
        if(tip != null)
            tip.hide();
        tip = null;
    }

    static Point toScreenPoint(MapView mapview, GeoPoint geopoint)
    {
        return mapview.mapContext.projector.toProjected(geopoint);
    }

    /**
     * Index 0 returns the first item, the start marker. Any other index returns the last item, the
     * end marker.
     */
    private DraggableMarkerOverlay getItem(int i)
    {
        DraggableMarkerOverlay draggablemarkeroverlay;
        if(i == 0)
            draggablemarkeroverlay = (DraggableMarkerOverlay)items.get(0);
        else
            draggablemarkeroverlay = (DraggableMarkerOverlay)items.get(-1 + items.size());
        return draggablemarkeroverlay;
    }

    protected Route route;
    protected MapActivity activity;
    List items;
    private RouteTip tip;
    private boolean showTips;
    /**
     * When false, the dispatcher ignores marker moves and tells no listener.
     */
    boolean interactive;
    RouteOverlay$Dispatcher dispatcher;
    public List listeners;
    private RouteOverlay$OnTipShowListener tipListener;
    private MapView mapView;
    private int selectedIndex;
    private boolean initialized;
    private boolean autoScroll;
}
