/*
 * Projects a list of ShapePoint geo points to pixels with the map's projector and clips the
 * resulting line against the view rectangle grown by 10 pixels on every side. The constructor
 * fixes the four edges from the view size once. clipToBounds then runs one pass per edge: each
 * pass reads workingPoints, writes outputPoints and copies the result back for the next pass.
 * isInside and intersect answer, for one edge number, which side a point lies on and where a
 * segment crosses that edge.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

import com.sydedex.mapapi.core.ShapePoint;

import java.util.ArrayList;

public class PolylineClipper
{

    /**
     * Edges are indexed 0 bottom (y limit height + 10), 1 right (x limit width + 10), 2 top (y
     * limit -10) and 3 left (x limit -10). For a 480 by 800 view clipBounds becomes [810, 490,
     * -10, -10]. The size is read only here, so a later resize is not seen.
     */
    public PolylineClipper(MapView mapview, ArrayList arraylist)
    {
        workingPoints = new ArrayList();
        outputPoints = new ArrayList();
        sourcePoints = null;
        clipBounds = new int[4];
        closed = false;
        sourcePoints = arraylist;
        mapView = mapview;
        int i = mapview.mapContext.viewState.height;
        int j = mapview.mapContext.viewState.width;
        clipBounds[0] = 10 + i;
        clipBounds[1] = 10 + j;
        clipBounds[2] = -10;
        clipBounds[3] = -10;
    }

    // Clips the projected points against each edge of the view, widened by 10 pixels
    public final ArrayList clipToBounds()
    {
        // The result is the internal workingPoints list itself, rewritten on each call. With no
        // map view, no source list or no points, it is returned as the previous call left it.
        if(mapView != null && sourcePoints != null)
        {
            int i = sourcePoints.size();
            if(i > 0)
            {
                workingPoints.clear();
                outputPoints.clear();
                for(int j = 0; j < i; j++)
                {
                    ShapePoint shapepoint = (ShapePoint)sourcePoints.get(j);
                    Point point = mapView.mapContext.projector.toProjected(shapepoint.geoPoint);
                    workingPoints.add(point);
                }

                for(int k = 0; k < clipBounds.length; k++)
                {
                    int l = clipBounds[k];
                    outputPoints.clear();
                    // When closed, the first point is appended before each pass so the segment
                    // back to the start is clipped too.
                    if(closed && workingPoints.size() > 0)
                        workingPoints.add(workingPoints.get(0));
                    int i1 = workingPoints.size();
                    for(int j1 = 0; j1 < i1 - 1; j1++)
                    {
                        Point point1 = (Point)workingPoints.get(j1);
                        Point point2 = (Point)workingPoints.get(j1 + 1);
                        // An open line has no segment leading into its first point, so the first
                        // segment also emits the start: the point itself when inside, or the
                        // crossing point when only the second point is inside.
                        if(!closed && j1 == 0)
                            if(isInside(point1, k, l))
                                outputPoints.add(point1);
                            else
                            if(isInside(point2, k, l))
                                outputPoints.add(intersect(k, l, point1, point2));
                        // Per segment: both inside adds the end point, leaving adds the crossing,
                        // entering adds the crossing then the end, and both outside adds nothing.
                        if(isInside(point1, k, l))
                        {
                            if(isInside(point2, k, l))
                                outputPoints.add(point2);
                            else
                                outputPoints.add(intersect(k, l, point1, point2));
                        } else
                        if(isInside(point2, k, l))
                        {
                            outputPoints.add(intersect(k, l, point1, point2));
                            outputPoints.add(point2);
                        }
                    }
                    workingPoints.clear();
                    int k1 = outputPoints.size();
                    for(int l1 = 0; l1 < k1; l1++)
                        workingPoints.add(outputPoints.get(l1));

                }

                if(workingPoints.size() > 0)
                    return workingPoints;
            }
        }
        return workingPoints;
    }

    /**
     * Points on the edge count as inside: edge 0 needs y <= bound, 1 needs x <= bound, 2 needs y
     * >= bound and 3 needs x >= bound. Any other edge number reports outside.
     */
    private static boolean isInside(Point point, int i, int j)
    {
        boolean flag = true;
        if(i == 0)
        {
            if(point.y > j)
                flag = false;
        } else
        if(i == 2)
        {
            if(point.y < j)
                flag = false;
        } else
        if(i == 3)
        {
            if(point.x < j)
                flag = false;
        } else
        if(i == 1)
        {
            if(point.x > j)
                flag = false;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Integer crossing point with truncating division. It is only called with one point inside and
     * one outside, so the points differ on the tested axis and the divisor is not zero. Example
     * for edge 0 at y = 5 from (0, 0) to (10, 20): 5 * 10 / 20 = 2, giving (2, 5).
     */
    private static Point intersect(int i, int j, Point point, Point point1)
    {
        Point point2 = new Point(0, 0);
        if(i == 0)
        {
            int k = -point.y + j;
            int i2 = point1.x - point.x;
            int j2 = -point.y + point1.y;
            point2 = new Point(k * i2 / j2 + point.x, j);
        } else
        if(i == 2)
        {
            int j1 = -point.y + j;
            int k1 = point1.x - point.x;
            int l1 = -point.y + point1.y;
            point2 = new Point(j1 * k1 / l1 + point.x, j);
        } else
        if(i == 1)
        {
            int k2 = -point.x + j;
            int l2 = point1.y - point.y;
            int i3 = -point.x + point1.x;
            point2 = new Point(j, k2 * l2 / i3 + point.y);
        } else
        if(i == 3)
        {
            int j3 = -point.x + j;
            int k3 = point1.y - point.y;
            int l3 = -point.x + point1.x;
            point2 = new Point(j, j3 * k3 / l3 + point.y);
        }
        return point2;
    }

    private MapView mapView;
    ArrayList workingPoints;
    ArrayList outputPoints;
    private ArrayList sourcePoints;
    int clipBounds[];
    boolean closed;
}
