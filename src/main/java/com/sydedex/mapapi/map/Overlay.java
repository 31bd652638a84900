/*
 * Base map overlay whose touch, tap and long-press hooks all decline by returning false, and whose
 * draw passes straight to drawContent, an empty hook for subclasses.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;

public class Overlay {
   public boolean onTouchDown(MotionEvent event, MapView view) {
      return false;
   }

   public boolean onTouchUp(MotionEvent event, MapView view) {
      return false;
   }

   public boolean onTap(GeoPoint point, MapView view) {
      return false;
   }

   public boolean onLongPress(GeoPoint point, MapView view) {
      return false;
   }

   /**
    * Empty here; an override of this method is what the default draw renders.
    */
   public void drawContent(Canvas canvas, MapView view, boolean shadow) {
   }

   public boolean draw(Canvas canvas, MapView view, boolean shadow) {
      this.drawContent(canvas, view, shadow);
      return false;
   }

   // Draws the drawable shifted by (dx, dy), then moves its bounds back.
   static void drawShifted(Canvas canvas, Drawable drawable, int dx, int dy) {
      Rect bounds = drawable.getBounds();
      // Example: bounds (10, 20, 30, 40) shifted by (5, -5) are drawn at (15, 15, 35, 35).
      int left = bounds.left + dx;
      int top = bounds.top + dy;
      int right = bounds.right + dx;
      int bottom = bounds.bottom + dy;
      drawable.setBounds(left, top, right, bottom);
      drawable.draw(canvas);
      int restoredLeft = bounds.left - dx;
      int restoredTop = bounds.top - dy;
      int restoredRight = bounds.right - dx;
      int restoredBottom = bounds.bottom - dy;
      drawable.setBounds(restoredLeft, restoredTop, restoredRight, restoredBottom);
   }
}
