/*
 * Keeps two worker pools that drive tile loading and retrying for all layers, and pushes layer
 * updates out to the view. The constructor starts both pools and registers for map changes.
 * refreshLayers gives each layer an update pass and then asks the view to redraw. onResume stops
 * the pools and clears the engine, which both callbacks check before touching any layer.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.map.MapTiles.MapItem;
import com.sydedex.mapapi.map.WorkerPool.WorkCallback;

import java.util.ArrayList;

class LayerRefresher extends MapLayer2 implements MapChangeListener {
  WorkerPool loadTask = null;
  WorkerPool repaintTask = null;
  WorkCallback loadCallback = new LoadCallback(this);
  WorkCallback repaintCallback = new RepaintCallback(this);

  public LayerRefresher(MapContext engine) {
    super(engine);
    loadTask = new WorkerPool(1, loadCallback);
    repaintTask = new WorkerPool(2, repaintCallback);
    loadTask.start2();
    repaintTask.start2();
    this.engine.mapState.listeners.add(this);
  }

  @Override
  public final void refreshLayers(boolean redraw) {
    if ((this.engine != null) && (this.engine.layerManager != null)) {
      // One list is shared by every layer; TileLayer treats an empty list as a cue to work out the
      // visible tiles itself.
      ArrayList<MapItem> list = new ArrayList<MapItem>();
      int j = this.engine.layerManager.layers.size();
      for (int i = 0; i < j; i++) {
        MapLayer layer = (MapLayer) this.engine.layerManager.layers.get(i);
        if (layer != null)
          layer.update(list, redraw);
      }
      list.clear();
      if ((this.engine.mapState != null)
          && (this.engine.mapState.view != null)) {
        this.engine.mapState.view.postInvalidate();
        this.engine.mapState.view.requestLayout();
      }
    }
  }

  @Override
  public final void onResume() {
    this.engine.mapState.listeners.remove(this);
    this.repaintTask.terminate();
    this.loadTask.joinThreads();
    this.repaintTask = null;
    this.loadTask = null;
    // With the engine cleared, LoadCallback and RepaintCallback skip their work from then on.
    this.engine = null;
    this.repaintCallback = null;
    this.loadCallback = null;
    super.onResume();
  }

  @Override
  public final void onDestroy() {
    refreshLayers(false);
    super.onDestroy();
  }
}
