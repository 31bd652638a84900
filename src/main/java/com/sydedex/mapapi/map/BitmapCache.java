/*
 * Fixed-size slot cache of tile and route bitmaps, addressed by string key. put decodes image
 * bytes or paints route segments into a slot and returns that slot's index; findIndex later maps a
 * key back to the index for getBitmap. Invalid slots are reused first. When no slot is free, the
 * evictCount least recently used slots are invalidated together and the oldest is refilled.
 * Timestamps come from System.nanoTime, so expiry is measured in nanoseconds.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

class BitmapCache {

	protected final int capacity;
	protected final Entry[] entries;

	/**
	 * When true, findIndex treats entries older than expireNanos as gone.
	 */
	private boolean checkExpiry = false;
	long expireNanos = 0;
	Paint strokePaint = null;
	Path strokePath = null;

	public BitmapCache(int capacity, int evictSize, boolean isNeverExpired,
			long expireMillis) {
		this.capacity = capacity;
		this.evictCount = evictSize;
		this.checkExpiry = isNeverExpired;
		this.expireNanos = expireMillis * 1000000L;

		if (this.capacity > 0) {
			this.entries = new Entry[this.capacity];
			this.evictBuffer = new Entry[this.evictCount];
		} else {
			this.entries = null;
			this.evictBuffer = null;
		}
	}

	/**
	 * Linear scan that returns the slot of the first entry with this key, or -1. An invalid or
	 * expired match ends the search with -1 instead of looking further. A hit refreshes lastUsed,
	 * which drives eviction. An empty key always yields -1.
	 */
	protected final int findIndex(String key) {
		int index = -1;
		if (!key.equals(""))
			for (int i = 0; i < this.capacity; ++i) {
				if ((this.entries[i] == null)
						|| (!this.entries[i].key.equals(key)))
					continue;
				if (!this.entries[i].valid)
					break;
				if ((this.checkExpiry)
						&& (System.nanoTime() - this.entries[i].createdAt > this.expireNanos)) {
					this.entries[i].valid = false;
					break;
				}
				this.entries[i].lastUsed = System.nanoTime();
				index = i;
				break;
			}
		return index;
	}

	/**
	 * Returns the slot's bitmap without checking validity or expiry; out-of-range or never-filled
	 * slots give null.
	 */
	protected final Bitmap getBitmap(int index) {
		Bitmap ret = null;
		if ((index < 0) || (index >= this.capacity) || (this.entries[index] == null))
			ret = null;
		else
			ret = this.entries[index].bitmap;

		return ret;
	}

	protected final synchronized int put(byte[] data, List itemsList, String key) {
		int index = -1;

		if ((data == null) && (itemsList == null)) {
			index = -1;
		} else {
			// Takes the first null slot and stops, else remembers the first invalid slot. A null
			// slot after an invalid one still wins, because it overwrites index and breaks.
			for (int i = 0; i < this.capacity; ++i) {
				if (this.entries[i] == null) {
					this.entries[i] = new Entry(this);
					this.entries[i].index = i;
					index = i;
					break;
				}
				if ((this.entries[i].valid) || (index >= 0))
					continue;
				index = i;
			}

			if (index < 0) {
				// no free slot: collect the least recently used entries and invalidate them
				for (int i = 0; i < this.evictCount; ++i) {
					this.evictBuffer[i] = null;
				}

				// Insertion pass that keeps evictBuffer sorted by ascending lastUsed: an older
				// entry swaps into place and the displaced one moves on. Example: with capacity 4,
				// evictCount 2 and lastUsed values 40, 10, 30, 20, the entries stamped 10 and 20
				// end up in the buffer.
				for (int i = 0; i < this.capacity; ++i) {
					Entry temp = this.entries[i];
					for (int j = 0; j < this.evictCount; ++j) {
						if (this.evictBuffer[j] == null) {
							this.evictBuffer[j] = temp;
							break;
						}
						if (this.evictBuffer[j].lastUsed > temp.lastUsed) {
							Entry temp2 = this.evictBuffer[j];
							this.evictBuffer[j] = temp;
							temp = temp2;
						}
					}

				}

				// Every collected entry is invalidated so later puts find it free, but only the
				// oldest one's slot is refilled now.
				for (int j = 0; j < this.evictCount; ++j) {
					if (this.evictBuffer[j] == null)
						continue;
					this.evictBuffer[j].valid = false;
					if (index >= 0)
						continue;
					index = this.evictBuffer[j].index;
				}
			}

			if (index < 0) {
				index = -1;
			} else if (this.entries == null) {
				index = -1;
			} else {
				if ((this.entries[index] != null)
						&& (this.entries[index].bitmap != null)
						&& (!this.entries[index].bitmap.isRecycled())) {
					this.entries[index].bitmap.recycle();
					this.entries[index].bitmap = null;
				}
				if (this.entries[index].points != null) {
					this.entries[index].points.clear();
					this.entries[index].points = null;
				}

				if (data != null)
					try {
						// A decode that runs out of memory leaves bitmap null, so the put fails
						// with -1 below.
						this.entries[index].bitmap = BitmapFactory
								.decodeByteArray(data, 0, data.length);
					} catch (OutOfMemoryError e) {
						
					}
				if (itemsList != null) {
					// Route tiles are painted into a fresh 256x256 ARGB_4444 bitmap, one stroked
					// path per segment.
					this.entries[index].bitmap = Bitmap.createBitmap(256, 256,
							Bitmap.Config.ARGB_4444);

					Bitmap routeBmp = this.entries[index].bitmap;
					List items = itemsList;

					CanvasPainter routePainter = new CanvasPainter() {

						@Override
						public void draw(Canvas canvas) {
							// Paint and path are created once and shared by all route drawing in
							// this cache; the path is reset after each segment.
							if (BitmapCache.this.strokePaint == null) {
								BitmapCache.this.strokePaint = new Paint();
								BitmapCache.this.strokePaint
										.setStyle(Paint.Style.STROKE);
								BitmapCache.this.strokePaint.setDither(true);
								BitmapCache.this.strokePaint
										.setAntiAlias(true);
								BitmapCache.this.strokePaint
										.setStrokeJoin(Paint.Join.ROUND);
								BitmapCache.this.strokePaint
										.setStrokeCap(Paint.Cap.ROUND);
							}

							if (BitmapCache.this.strokePath == null)
								BitmapCache.this.strokePath = new Path();

							for (int i = 0, count = items.size(); i < count; i++) {
								RouteSegment item = (RouteSegment) items.get(i);
								BitmapCache.this.strokePaint.setStrokeWidth(5.0F);
								// Status 1, 2 and 3 pick the stroke colour; any other status keeps
								// the colour left from the previous segment or call.
								if (item.status == 1)
									BitmapCache.this.strokePaint.setColor(Color.rgb(
											206, 48, 41));
								else if (item.status == 2)
									BitmapCache.this.strokePaint.setColor(Color.rgb(
											222, 178, 8));
								else if (item.status == 3) {
									BitmapCache.this.strokePaint.setColor(Color.rgb(41,
											150, 8));
								}

								List points = item.points;

								boolean isFirstPoint = true;

								int num = points.size();
								for (int j = 0; j < num; j++) {
									PointF point = (PointF) points.get(j);
									if (isFirstPoint) {
										BitmapCache.this.strokePath.moveTo(point.x,
												point.y);
										isFirstPoint = false;
									} else {
										BitmapCache.this.strokePath.lineTo(point.x,
												point.y);
									}

								}

								canvas.drawPath(BitmapCache.this.strokePath,
										BitmapCache.this.strokePaint);
								BitmapCache.this.strokePath.reset();
							}
						}
					};

					BitmapRenderer routeRenderer = new BitmapRenderer(null);

					routeRenderer.setBitmap(routeBmp);
					routeRenderer.paint(routePainter);
				}

				// With neither a bitmap nor points, nothing is cached and -1 is returned, leaving
				// the slot invalid.
				if ((this.entries[index].bitmap == null)
						&& (this.entries[index].points == null)) {
					index = -1;
				} else {
					if (this.entries[index] != null) {
						this.entries[index].valid = true;

						this.entries[index].key = key;
						this.entries[index].lastUsed = System.nanoTime();
						if (this.checkExpiry) {
							this.entries[index].createdAt = System.nanoTime();
						}
					}
				}
			}
		}
		return index;
	}

	/**
	 * Recycles and drops every bitmap; keys, valid flags and timestamps are left untouched.
	 */
	protected final void clear() {
		for (int i = 0; i < this.capacity; ++i)
			if (this.entries[i] != null) {
				if ((this.entries[i].bitmap != null)
						&& (!this.entries[i].bitmap.isRecycled()))
					this.entries[i].bitmap.recycle();
				this.entries[i].bitmap = null;
			}
	}

	protected final Entry[] evictBuffer;
	protected final int evictCount;
}
