/*
 * Serves as a base activity that tracks its MapView instances in mapViews and applies lifecycle
 * events to each one. onStop pauses every layer and calls the runtime helper's access$2300, and
 * onRestart restarts each view's runtime. onDestroy tears each view down completely: it detaches
 * drawables, stops loading and animation, empties overlays and layers, and drops the context
 * parts, controller, caches and zoom holder. When the last counted view is released, it also frees
 * the shared CoreResources and image cache. Views with a null mapContext are skipped by every
 * callback.
 */
package com.sydedex.mapapi.map;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.sydedex.mapapi.core.CoreResources;
import com.sydedex.mapapi.core.ImageCache;
import com.sydedex.mapapi.core.MapConfig;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public abstract class MapActivity
  extends Activity
{
  /**
   * Views the lifecycle callbacks walk; onDestroy removes each view it releases from the front of
   * this list.
   */
  ArrayList mapViews = new ArrayList();
  int status = 2;
  boolean paused = false;
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The count is read once because the list shrinks by one for each view released.
    int j = this.mapViews.size();
    for (int i = 0; i < j; i++)
    {
      // views are removed from the front as they are released
      MapView localMapView = (MapView)this.mapViews.get(0);
      if (localMapView != null)
      {
        // Clearing each background drawable's callback and then the background drops the links
        // between child views and their drawables.
        int m = localMapView.getChildCount();
        for (int n = 0; n < m; n++)
        {
          if (localMapView.getChildAt(n) != null)
          {
            if (localMapView.getChildAt(n).getBackground() != null) {
              localMapView.getChildAt(n).getBackground().setCallback(null);
            }
            localMapView.getChildAt(n).setBackgroundDrawable(null);
          }
        }
        MapContext localMapContext = localMapView.mapContext;
        if (localMapContext != null)
        {
          MapContext$MapRuntime localMapRuntime = localMapContext.runtime;
          // Clearing the loader's running flag stops further tile loading for this view.
          localMapRuntime.owner.loader.running = false;
          for (Map.Entry localEntry : (Set<Map.Entry>)localMapRuntime.owner.runtimeHelper.layerMap.entrySet())
          {
            MapLayer2 localMapLayer2 = (MapLayer2)localEntry.getValue();
            if (localMapLayer2 != null) {
              localMapLayer2.onResume();
            }
          }
          // Any running map animation is stopped before the state it uses is cleared.
          if ((localMapRuntime.owner.mapState != null) && (localMapRuntime.owner.mapState.animation != null)) {
            localMapRuntime.owner.mapState.animation.stop();
          }
        }
        // The popup is static and shared across views, so it is hidden whenever any view is
        // destroyed.
        if (PopupOverlay.currentInstance != null) {
          PopupOverlay.currentInstance.hide();
        }
        // Sets the view's deadlines to a fixed value and removes pending messages 33 and 32 from
        // its handler, so none are delivered to the view being torn down.
        localMapView.timerDeadline = 1410065408L;
        localMapView.handler.removeMessages(33);
        localMapView.refreshDeadline = 1410065408;
        localMapView.handler.removeMessages(32);
        MapContext localContext = localMapView.mapContext;
        MapContext$MapState localMapState = localContext.mapState;
        // Overlays are taken from the front until the count read above is used up, and a
        // MyLocationOverlay releases its compass arrow on the way out.
        int i1 = localMapState.overlays.size();
        for (int i2 = 0; i2 < i1; i2++)
        {
          Overlay localOverlay = (Overlay)localMapState.overlays.remove(0);
          if ((localOverlay instanceof MyLocationOverlay))
          {
            MyLocationOverlay localMyLocationOverlay = (MyLocationOverlay)localOverlay;
            if ((localMyLocationOverlay != null) && (localMyLocationOverlay.compassArrow != null)) {
              localMyLocationOverlay.compassArrow.release();
            }
          }
        }
        // Each base layer is removed and then has step() called on it.
        int i3 = localMapState.layers.size();
        for (int i2 = 0; i2 < i3; i2++)
        {
          BaseOverlay localBaseOverlay = (BaseOverlay)localMapState.layers.remove(0);
          if (localBaseOverlay != null) {
            localBaseOverlay.step();
          }
        }
        localContext.mapState.clear();
        // The count still includes this view because it is decremented at the end of the pass:
        // with two views, the first pass sees 2 and skips, and the second sees 1 and frees the
        // shared resources.
        if (MapConfig.mapViewCount == 1)
        {
          CoreResources.release();
          ImageCache localImageCache = MapConfig.imageCache;
          if (localImageCache.bitmaps != null)
          {
            int length = localImageCache.bitmaps.length;
            for (int i4 = 0; i4 < length; i4++) {
              if (localImageCache.bitmaps[i4] != null) {
                localImageCache.bitmaps[i4] = null;
              }
            }
            localImageCache.bitmaps = null;
          }
          MapConfig.imageCache = null;
        }
        // These references are dropped only after the overlays, layers and state above have been
        // handled through them.
        localContext.projection = null;
        localContext.loader = null;
        localContext.runtime = null;
        localContext.mapState = null;
        localContext.runtimeHelper = null;
        // The controller's queue is emptied, its animator stopped and the controller marked
        // destroyed before the view lets go of it.
        if (localMapView.mapController != null)
        {
          MapController localMapController = localMapView.mapController;
          localMapController.queue.items.clear();
          localMapController.animator.stop();
          localMapView.mapController.destroyed = true;
        }
        localMapView.mapController = null;
        localMapView.mapHelper = null;
        localMapView.mapContext = null;
        // Each non-null drawable entry is cast to BitmapDrawable without a check, and only bitmaps
        // not yet recycled are recycled.
        if (localMapView.cache != null)
        {
          MapView$DrawableCache localCache = localMapView.cache;
          if (localCache.drawables != null)
          {
            int length = localCache.drawables.length;
            for (int i2 = 0; i2 < length; i2++)
            {
              if (localCache.drawables[i2] != null)
              {
                BitmapDrawable localBitmapDrawable = (BitmapDrawable)localCache.drawables[i2];
                if (localBitmapDrawable != null)
                {
                  Bitmap localBitmap = localBitmapDrawable.getBitmap();
                  if ((localBitmap != null) && (!localBitmap.isRecycled())) {
                    localBitmap.recycle();
                  }
                }
              }
            }
          }
          localCache.drawables = null;
          // Image entries are only set to null, not recycled.
          if (localCache.images != null)
          {
            int length = localCache.images.length;
            for (int i2 = 0; i2 < length; i2++) {
              localCache.images[i2] = null;
            }
            localCache.images = null;
          }
          localMapView.cache = null;
        }
        // Zoom button views and their state drawables are set to null so the holder keeps none of
        // them.
        if (localMapView.holder != null)
        {
          MapView$ViewHolder localHolder = localMapView.holder;
          if (localHolder.zoomInView != null) {
            localHolder.zoomInView = null;
          }
          if (localHolder.zoomOutView != null) {
            localHolder.zoomOutView = null;
          }
          if (localHolder.zoomInNormal != null) {
            localHolder.zoomInNormal = null;
          }
          if (localHolder.zoomInPressed != null) {
            localHolder.zoomInPressed = null;
          }
          if (localHolder.zoomInDisabled != null) {
            localHolder.zoomInDisabled = null;
          }
          if (localHolder.zoomOutNormal != null) {
            localHolder.zoomOutNormal = null;
          }
          if (localHolder.zoomOutPressed != null) {
            localHolder.zoomOutPressed = null;
          }
          if (localHolder.zoomOutDisabled != null) {
            localHolder.zoomOutDisabled = null;
          }
          localMapView.holder = null;
        }
        this.mapViews.remove(0);
        MapConfig.mapViewCount -= 1;
      }
    }
    // Requests a collection once every view has been released.
    System.gc();
  }
  
  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    int i = this.mapViews.size();
    for (int j = 0; j < i; j++)
    {
      MapView localMapView = (MapView)this.mapViews.get(j);
      if (localMapView != null)
      {
        MapContext localMapContext = localMapView.mapContext;
        if (localMapContext != null) {
          for (Map.Entry localEntry : (Set<Map.Entry>)localMapContext.runtime.owner.runtimeHelper.layerMap.entrySet()) {
            if ((MapLayer2)localEntry.getValue() != null) {}
          }
        }
      }
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    int i = this.mapViews.size();
    for (int j = 0; j < i; j++)
    {
      MapView localMapView = (MapView)this.mapViews.get(j);
      if (localMapView != null)
      {
        MapContext localMapContext = localMapView.mapContext;
        if (localMapContext != null) {
          for (Map.Entry localEntry : (Set<Map.Entry>)localMapContext.runtime.owner.runtimeHelper.layerMap.entrySet()) {
            if ((MapLayer2)localEntry.getValue() != null) {}
          }
        }
      }
    }
  }
  
  @Override
  protected void onRestart()
  {
    // Each view that still has a context restarts its runtime.
    super.onRestart();
    int i = this.mapViews.size();
    for (int j = 0; j < i; j++)
    {
      MapView localMapView = (MapView)this.mapViews.get(j);
      if (localMapView != null)
      {
        MapContext localMapContext = localMapView.mapContext;
        if (localMapContext != null) {
          localMapContext.runtime.restart();
        }
      }
    }
  }
  
  @Override
  protected void onStop()
  {
    // Each layer is paused before the runtime helper's access$2300 runs.
    super.onStop();
    int i = this.mapViews.size();
    for (int j = 0; j < i; j++)
    {
      MapView localMapView = (MapView)this.mapViews.get(j);
      if (localMapView != null)
      {
        MapContext localMapContext = localMapView.mapContext;
        if (localMapContext != null)
        {
          MapContext$MapRuntime localMapRuntime = localMapContext.runtime;
          for (Map.Entry localEntry : (Set<Map.Entry>)localMapRuntime.owner.runtimeHelper.layerMap.entrySet())
          {
            MapLayer2 localMapLayer2 = (MapLayer2)localEntry.getValue();
            if (localMapLayer2 != null) {
              localMapLayer2.onPause();
            }
          }
          MapContext$MapRuntimeHelper.access$2300(localMapRuntime.owner.runtimeHelper);
        }
      }
    }
  }
  
  /**
   * Only forwards to Activity; map views are not adjusted here.
   */
  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
  }
}
