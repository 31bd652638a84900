/*
 * Work item for the repaint pool: on each wake-up it calls retry on every non-null layer, so
 * TileLayer takes one tile from its retry queue per pass; exceptions from a layer are ignored.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.map.WorkerPool.WorkCallback;

class RepaintCallback implements WorkCallback {
  final LayerRefresher owner;

  RepaintCallback(LayerRefresher owner) {
    this.owner = owner;
  }

  @Override
  public final void onWork() {
    if ((this.owner.engine != null)
        && (this.owner.engine.layerManager != null)
        && (this.owner.engine.layerManager.layers != null)) {
      int j = this.owner.engine.layerManager.layers.size();
      if (j > 0)
        for (int i = 0; i < j; i++) {
          MapLayer layer = (MapLayer) this.owner.engine.layerManager.layers.get(i);
          if (layer != null)
            try {
              layer.retry();
            } catch (Exception e) {
            }
        }
    }
  }
}
