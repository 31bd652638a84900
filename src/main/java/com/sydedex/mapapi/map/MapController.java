/*
 * Turns key presses, size changes and zoom requests into changes to the map view reached through
 * the shared MapContext. Arrow keys scroll by a fixed pixel step through scrollBy, which pans the
 * projector and refreshes the view. setViewSize picks a zoom level so the visible span follows the
 * new size. zoomIn, zoomOut and animateZoom clamp the target level and hand it to the
 * AnimationHandler's MapAnimation, marking the handler as running.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;

public final class MapController implements View.OnKeyListener {
   MapContext mapContext;
   public PointAnimator pointAnimator;
   int viewWidth = 0;
   int viewHeight = 0;
   boolean animationEnabled = true;
   boolean scrollEnabled = true;
   boolean ignoreNextScroll;
   AnimationHandler animationHandler;

   MapController(MapContext mapContext) {
      this.mapContext = mapContext;
      this.ignoreNextScroll = false;
      this.animationHandler = new AnimationHandler(this);
      this.pointAnimator = new PointAnimator(this);
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      boolean handled = false;
      // Only key-down events (action 0) are handled; other actions return false and pass on.
      if(event.getAction() == 0) {
         handled = true;
         // Key codes 19 to 22 are the D-pad up, down, left and right keys; each scrolls 256 pixels
         // in that direction.
         switch(keyCode) {
         case 19:
            this.scrollBy(0, -256);
            break;
         case 20:
            this.scrollBy(0, 256);
            break;
         case 21:
            this.scrollBy(-256, 0);
            break;
         case 22:
            this.scrollBy(256, 0);
            break;
         default:
            handled = false;
         }
      }

      return handled;
   }

   public final void setCenter(GeoPoint point) {
      if(point != null) {
         this.mapContext.viewHolder.applyCenter(point);
      }

   }

   public final int setZoomLevel(int zoom) {
      MapView mapView = this.mapContext.viewHolder.mapView;
      // The clamped level, not the requested one, is applied and returned.
      zoom = this.mapContext.clampZoom(zoom);
      this.mapContext.viewHolder.applyZoom(zoom);
      if(mapView != null && mapView.overlayLayer != null) {
         mapView.relayout();
      }

      return zoom;
   }

   public final void setViewSize(int width, int height) {
      if(width > 0 && height > 0) {
         int zoom = this.mapContext.viewHolder.getMinZoom();
         int maxZoom = this.mapContext.viewHolder.getMaxZoom();
         int currentZoom = this.mapContext.viewHolder.getZoom();
         int spanHeight = this.mapContext.projection.getDimension(true);
         int spanWidth = this.mapContext.projection.getDimension(false);
         // With no span known yet, the size is only stored and the zoom is left alone.
         if(spanHeight == 0 && spanWidth == 0) {
            this.viewWidth = width;
            this.viewHeight = height;
         } else {
            // ratio compares the new size with the current span on whichever axis grows more.
            // Example: width 960 over span 480 gives 2, and computeZoomLevel(2) is 2, so zoom 10
            // drops to 8, unless 8 is not above the minimum, in which case the minimum is kept.
            float ratio = Math.max((float)width / (float)spanWidth, (float)height / (float)spanHeight);
            if(ratio > 1.0F) {
               int reducedZoom = currentZoom - computeZoomLevel(ratio);
               if(reducedZoom > zoom) {
                  zoom = reducedZoom;
               }
            } else if(ratio < 0.5D) {
               zoom = computeZoomLevel(1.0F / ratio) + currentZoom - 1;
               if(zoom >= maxZoom) {
                  zoom = maxZoom;
               }
            } else {
               zoom = currentZoom;
            }

            this.setZoomLevel(zoom);
         }
      }

   }

   // Counts how often 1 has to be doubled until it exceeds the given ratio.
   private static int computeZoomLevel(float ratio) {
      // Example: ratio 3 gives 2, because 1 and 2 pass and 4 exceeds 3; any ratio below 1 gives 0.
      int value = 1;

      int steps;
      for(steps = 0; (float)value <= ratio; ++steps) {
         value *= 2;
      }

      return steps;
   }

   final boolean zoomIn(int step) {
      int width = this.mapContext.viewHolder.width;
      int height = this.mapContext.viewHolder.height;
      // Zooms about the view centre with no pivot; the result is false when animation is off or
      // the level would not change.
      return this.animateZoom(width / 2, height / 2, true, false, step);
   }

   final boolean zoomOut(int step) {
      int width = this.mapContext.viewHolder.width;
      int height = this.mapContext.viewHolder.height;
      return this.animateZoom(width / 2, height / 2, false, false, step);
   }

   public final void scrollBy(int dx, int dy) {
      // A pending ignore swallows exactly this one call, even a zero move, and clears the flag.
      if(this.ignoreNextScroll) {
         this.ignoreNextScroll = false;
      } else if(dx != 0 || dy != 0) {
         if(this.scrollEnabled) {
            // Pans by (dx, dy) from the origin at the current zoom; with scrolling disabled the
            // view is still refreshed.
            this.mapContext.projector.pan(new PointF(0.0F, 0.0F), new PointF((float)dx, (float)dy), this.mapContext.viewHolder.getZoom());
         }

         this.mapContext.viewHolder.refresh(false);
      }

   }

   // When keepPivot is set, the geo point under (x, y) is anchored so it stays in place while zooming.
   final boolean animateZoom(int x, int y, boolean zoomIn, boolean keepPivot, int step) {
      boolean started = false;
      if(this.animationEnabled) {
         // Example: at zoom 12 with step 2, zooming in asks for 14, which clampZoom may lower. If
         // the clamped level equals the current one, nothing starts and false is returned.
         int requestedZoom = zoomIn ? this.mapContext.viewHolder.getZoom() + step : this.mapContext.viewHolder.getZoom() - step;
         int targetZoom = this.mapContext.clampZoom(requestedZoom);
         if(targetZoom != this.mapContext.viewHolder.getZoom()) {
            AnimationHandler handler = this.animationHandler;
            if(!zoomIn) {
               if(handler.animation == null) {
                  handler.animation = new MapAnimation(handler.owner.mapContext.viewHolder.mapView, handler);
               }

               handler.animation.updateCenter = keepPivot;
               handler.animation.targetLevel = targetZoom;
               // The anchor is stored on the projector as a projected point together with its
               // pixel, and the view is refreshed before the animation starts.
               if(handler.animation.updateCenter) {
                  Point pivot = new Point(x, y);
                  GeoPoint pivotPoint = handler.owner.mapContext.viewHolder.mapView.renderState.projection.fromPixel(x, y);
                  handler.owner.mapContext.projector.anchorPoint = MapProjector.toProjected(pivotPoint);
                  handler.owner.mapContext.projector.anchorPixel = pivot;
                  handler.owner.mapContext.viewHolder.refresh(true);
               }

               handler.animation.start(false, x, y);
               handler.running = true;
            } else {
               if(handler.animation == null) {
                  handler.animation = new MapAnimation(handler.owner.mapContext.viewHolder.mapView, handler);
               }

               handler.animation.targetLevel = targetZoom;
               handler.animation.updateCenter = keepPivot;
               if(handler.animation.updateCenter) {
                  Point pivot = new Point(x, y);
                  GeoPoint pivotPoint = handler.owner.mapContext.viewHolder.mapView.renderState.projection.fromPixel(x, y);
                  handler.owner.mapContext.projector.anchorPoint = MapProjector.toProjected(pivotPoint);
                  handler.owner.mapContext.projector.anchorPixel = pivot;
                  handler.owner.mapContext.viewHolder.refresh(true);
               }

               handler.animation.start(true, x, y);
               handler.running = true;
            }

            started = true;
         } else {
            started = false;
         }
      }

      return started;
   }

   final boolean isAnimating() {
      // Reads the MapAnimation's own running flag rather than the handler's.
      return this.animationHandler.animation.running;
   }
}
