/*
 * Base layer that holds the shared MapContext and has empty lifecycle hooks for subclasses to
 * override.
 */
package com.sydedex.mapapi.map;

/* 图层基类，子类可覆盖生命周期方法 */
class MapLayer2 {
	protected MapContext engine;

	public MapLayer2(MapContext ctx) {
		this.engine = ctx;
	}
	
	public void onResume() {

	}

	public void onPause() {

	}
	
	public void onCreate() {

	}

	public void onDestroy() {

	}

}
