/*
 * One slot of a BitmapCache: its bitmap, key, validity flag, nanoTime stamps for use and creation,
 * and its own array position.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;

import java.util.List;

class Entry {
	final BitmapCache owner;
	Bitmap bitmap;
	String key;
	boolean valid;
	long lastUsed;
	int index;
	long createdAt;
	List points;

	Entry(BitmapCache cache) {
		this.owner = cache;
		this.bitmap = null;
		this.key = "";
		this.valid = false;
		this.lastUsed = 0L;
		this.index = -1;
		this.createdAt = 0L;
		this.points = null;
	}
}
