/*
 * Work item for the load pool: on each wake-up it asks every layer marked loading to load tiles,
 * which for TileLayer means one queued request per pass.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.map.WorkerPool.WorkCallback;

class LoadCallback implements WorkCallback {
  final LayerRefresher owner;

  LoadCallback(LayerRefresher owner) {
    this.owner = owner;
  }

  @Override
  public final void onWork() {
    if ((this.owner.engine != null)
        && (this.owner.engine.layerManager != null)
        && (this.owner.engine.layerManager.layers != null)) {
      int j = this.owner.engine.layerManager.layers.size();
      if (j > 0) {
        // Engine and layer manager are checked again at each step because LayerRefresher.onResume
        // may clear the engine while this loop runs.
        for (int i = 0; (i < j)
            && (this.owner.engine != null)
            && (this.owner.engine.layerManager != null)
            && (this.owner.engine.layerManager.layers != null); i++) {
          MapLayer layer = (MapLayer) this.owner.engine.layerManager.layers.get(i);
          if ((layer != null) && (layer.loading))
            try {
              // Exceptions are swallowed so one failing layer does not stop the rest.
              layer.loadTiles();
            } catch (Exception e) {
            }
        }
      }
    }
  }
}
