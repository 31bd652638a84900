/*
 * Draws the device's last known location as an accuracy circle with an animated icon and, when
 * enabled, a compass arrow turned to the sensor heading. Each location update stores the fix,
 * notifies the map's callbacks, then starts every queued Runnable on its own thread and empties
 * the queue. Sensor updates store the heading and post a redraw. Provider enable and disable
 * events switch location drawing on and off.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.MapUtil;
import com.sydedex.mapapi.location.LocationListenerWrapper;

import java.util.Iterator;
import java.util.LinkedList;

public class MyLocationOverlay extends Overlay implements SensorEventListener, LocationListener {
   /**
    * Tasks run once, on the next non-null location update, and are then removed.
    */
   public LinkedList pendingTasks;
   public LocationListenerWrapper locationProvider;
   SpriteOverlay compassArrow;
   private MapContext mapContext;
   private boolean compassEnabled;
   public Location lastLocation;
   /**
    * Latest first sensor value, compared against the arrow's angle in draw.
    */
   private float heading;
   private boolean providerEnabled;
   private AnimatedOverlay locationIcon;

   public static GeoPoint toGeoPoint(Location location) {
      GeoPoint point;
      // Degrees are converted to the E6 integer form through MapUtil.toE6; a null location gives
      // null.
      if(location != null) {
         int latitude = MapUtil.toE6(location.getLatitude());
         int longitude = MapUtil.toE6(location.getLongitude());
         point = new GeoPoint(latitude, longitude);
      } else {
         point = null;
      }

      return point;
   }

   @Override
   public final boolean onTap(GeoPoint point, MapView view) {
      boolean handled;
      // Both branches set handled to false, so a tap is never consumed, even when it lands on the
      // icon.
      if(this.providerEnabled) {
         GeoPoint current = toGeoPoint(this.lastLocation);
         Rect iconRect = null;
         if(current != null) {
            // The hit box is the first frame's size, centred on the location's pixel.
            int halfWidth = this.locationIcon.frames[0].getWidth() / 2;
            int halfHeight = this.locationIcon.frames[0].getHeight() / 2;
            Point center = this.mapContext.projection.toPixel(current);
            int left = center.x - halfWidth;
            int top = center.y - halfHeight;
            int right = center.x + halfWidth;
            int bottom = center.y + halfHeight;
            iconRect = new Rect(left, top, right, bottom);
         }

         if(iconRect != null) {
            Point tapped = this.mapContext.projection.toPixel(point);
            int tappedX = tapped.x;
            int tappedY = tapped.y;
            iconRect.contains(tappedX, tappedY);
         }

         handled = false;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void onStatusChanged(String provider, int status, Bundle extras) {
   }

   @Override
   public void onProviderEnabled(String provider) {
      this.providerEnabled = true;
   }

   @Override
   public void onProviderDisabled(String provider) {
      this.providerEnabled = false;
   }

   @Override
   public final boolean draw(Canvas canvas, MapView view, boolean shadow) {
      // Nothing is drawn in the shadow pass.
      if(!shadow) {
         if(this.providerEnabled) {
            Location location = this.lastLocation;
            if(location != null) {
               MapView mapView = this.mapContext.viewHolder.mapView;
               GeoPoint point = toGeoPoint(location);
               Point pixel = this.mapContext.projection.toPixel(point);
               Paint paint = new Paint();
               paint.setColor(-16776961);
               // Alpha 40 of 255 makes the fill translucent.
               paint.setAlpha(40);
               // The default radius is 500 metres converted to pixels. Only a fix from provider
               // "lbs" with a positive accuracy replaces it, scaled by pixelsPerMeter when
               // projectionType is 1 and by MapAnimation.defaultScale otherwise. Example: accuracy
               // 30 with pixelsPerMeter 2 gives 60 pixels.
               float radius = (float)mapView.renderState.projection.metersToPixels(500.0F);
               if(location.getProvider().equals("lbs") && location.hasAccuracy() && location.getAccuracy() > 0.0F) {
                  if(mapView.renderState.projection.projectionType == 1) {
                     radius = mapView.renderState.projection.pixelsPerMeter * location.getAccuracy();
                  } else {
                     radius = MapAnimation.defaultScale * location.getAccuracy();
                  }
               }

               // Accuracy circle: translucent fill first, then an opaque outline.
               canvas.drawCircle((float)pixel.x, (float)pixel.y, (int)radius, paint);
               paint.setAlpha(255);
               paint.setStyle(Paint.Style.STROKE);
               paint.setAntiAlias(true);
               canvas.drawCircle((float)pixel.x, (float)pixel.y, (int)radius, paint);

               // Centre the icon on the location and advance to its next frame.
               AnimatedOverlay icon = this.locationIcon;
               int x = pixel.x;
               int y = pixel.y;
               int halfWidth = icon.bounds.width() / 2;
               int halfHeight = icon.bounds.height() / 2;
               icon.bounds.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
               // Because the index advances before drawing, with 3 frames the shown sequence from
               // index 0 is 1, 2, 0, 1.
               icon.frameIndex++;
               if(icon.frameIndex >= icon.frames.length) {
                  icon.frameIndex = 0;
               }

               canvas.drawBitmap(icon.frames[icon.frameIndex], icon.bounds.left, icon.bounds.top, null);
            }
         }

         // The compass is drawn whether or not the provider is enabled.
         if(this.compassEnabled) {
            float currentHeading = this.heading;
            SpriteOverlay arrow = this.compassArrow;
            // A heading within 3 of the arrow's current angle leaves it as is: 90 moving to 92
            // keeps 90, while 90 moving to 94 sets 94.
            if(Math.abs(currentHeading - arrow.angle) > 3.0F) {
               arrow.angle = currentHeading;
               arrow.getWatermarkRect();
            }

            SpriteOverlay compass = this.compassArrow;
            MapView mapView = this.mapContext.viewHolder.mapView;
            compass.draw(canvas, mapView, false);
         }
      }

      return false;
   }

   @Override
   public void onSensorChanged(SensorEvent event) {
      float[] values = event.values;
      // Only values[0] is used as the heading; the other axes are ignored.
      this.heading = values[0];
      // postInvalidate may be called from a non-UI thread, so the sensor callback can request a
      // redraw directly.
      if(this.mapContext.callbacks != null) {
         MapView mapView = this.mapContext.viewHolder.mapView;
         mapView.postInvalidate();
      }

   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public void onLocationChanged(Location location) {
      // A null fix is ignored and leaves lastLocation unchanged.
      if(location != null) {
         this.lastLocation = location;
         if(this.mapContext.callbacks != null) {
            this.mapContext.callbacks.notifyChanged();
         }

         if(this.pendingTasks != null && this.pendingTasks.size() > 0) {
            Iterator iterator = this.pendingTasks.iterator();
            while(iterator.hasNext()) {
               Runnable task = (Runnable)iterator.next();
               if(task != null) {
                  // Each task gets a fresh thread, so tasks can run at the same time and after
                  // this method returns.
                  new Thread(task).start();
               }
            }

            // The list is cleared after all tasks are started, so each task runs once.
            this.pendingTasks.clear();
         }
      }

   }
}
