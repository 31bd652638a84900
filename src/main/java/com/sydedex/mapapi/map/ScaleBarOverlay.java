/*
 * Paints a scale bar at the bottom right of the view for the current zoom. It works out metres per
 * pixel, picks a fixed distance for the zoom and turns it into a bar length in pixels. It then
 * draws the label, the bar and two end ticks in black. step drops the cached Paint, so the next
 * draw makes a new one.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.sydedex.mapapi.core.MapUtil;

class ScaleBarOverlay extends BaseOverlay
{

    public ScaleBarOverlay(MapContext mapcontext)
    {
        paint = null;
        owner = mapcontext;
    }

    @Override
    public final boolean draw(Canvas canvas, MapView mapview, boolean flag)
    {
        if(paint == null)
            paint = new Paint();
        Context context = owner.mapView.context;
        int i = owner.viewState.getZoom();
        MapProjector$DistanceUnit distanceunit = MapProjector$DistanceUnit.Meter;
        double d = MapProjector.worldSize(i);
        // Metres per pixel: the circumference, 2π times 6378137 m, scaled by the cosine of the
        // projector's maximum latitude, over the world size in pixels.
        double d1 = (MapProjector.convertDistance(6378137D, MapProjector$DistanceUnit.Meter, distanceunit) * (Math.cos(MapProjector.maxLatitude() * 3.141592653589793D / 180D) * 2D * 3.141592653589793D)) / d;
        // Scale length and unit flag ("1" = kilometres) for each zoom level
        String s = "";
        switch(i)
        {
        case 0:
            s = "10000;1";
            break;
        case 1:
            s = "5000;1";
            break;
        case 2:
            s = "2000;1";
            break;
        case 3:
            s = "1000;1";
            break;
        case 4:
            s = "500;1";
            break;
        case 5:
            s = "200;1";
            break;
        case 6:
            s = "100;1";
            break;
        case 7:
            s = "50;1";
            break;
        case 8:
            s = "30;1";
            break;
        case 9:
            s = "20;1";
            break;
        case 10:
            s = "10;1";
            break;
        case 11:
            s = "5;1";
            break;
        case 12:
            s = "2;1";
            break;
        case 13:
            s = "1;1";
            break;
        case 14:
            s = "500;0";
            break;
        case 15:
            s = "200;0";
            break;
        case 16:
            s = "100;0";
            break;
        case 17:
            s = "50;0";
            break;
        case 18:
            s = "25;0";
            break;
        case 19:
            s = "10;0";
            break;
        case 20:
            s = "5;0";
            break;
        default:
            break;
        }
        // For zoom 12, "2;1" gives f = 2 and f1 = 2000 m, with the label "2km".
        String as[] = s.split(";");
        float f = Float.parseFloat(as[0]);
        String s1 = "m";
        float f1;
        if(as[1].equals("1"))
        {
            f1 = f * 1000F;
            s1 = "km";
        } else
        {
            f1 = f;
        }
        // Bar length in pixels: for example, 2000 m at 20 m per pixel gives 100 px. A NaN length
        // becomes 0.
        float f2 = f1 / (float)d1;
        if(Float.isNaN(f2))
            f2 = 0.0F;
        String s2 = (int)f + s1;
        int j = owner.viewState.width;
        int k = owner.viewState.height;
        // The label baseline sits 16 dp above the bottom, centred over the bar. The bar runs
        // leftwards from 8 dp inside the right edge, is 3 dp tall and has its lower edge 10 dp
        // above the bottom.
        int l = k - MapUtil.dipToPx(context, 16);
        paint.setAntiAlias(true);
        paint.setColor(-16777216);
        int i1 = MapUtil.dipToPx(context, 13);
        paint.setTextSize(i1);
        paint.setTextAlign(Paint.Align.CENTER);
        int j1 = j - MapUtil.dipToPx(context, 8);
        canvas.drawText(s2, (float)j1 - f2 / 2.0F, l, paint);
        int k1 = k - MapUtil.dipToPx(context, 10);
        int l1 = j1 - (int)f2;
        int i2 = k1 - MapUtil.dipToPx(context, 3);
        // Drops the text settings and anti-aliasing before the shapes.
        paint.reset();
        paint.setColor(-16777216);
        canvas.drawRect(j1, k1, l1, i2, paint);
        // End ticks are 2 dp wide and 7 dp tall, rising from 8 dp above the bottom. One sits just
        // right of the bar's right end and the other just left of its left end.
        int j2 = MapUtil.dipToPx(context, 2) + j1;
        int k2 = k - MapUtil.dipToPx(context, 8);
        int l2 = MapUtil.dipToPx(context, 7);
        canvas.drawRect(j1, k2, j2, k2 - l2, paint);
        int i3 = MapUtil.dipToPx(context, 2);
        int j3 = MapUtil.dipToPx(context, 7);
        canvas.drawRect(l1 - i3, k2, l1, k2 - j3, paint);
        return true;
    }

    @Override
    public final void step()
    {
        if(paint != null)
            paint = null;
    }

    private MapContext owner;
    private Paint paint;
}
