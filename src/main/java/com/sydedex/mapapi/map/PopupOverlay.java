/*
 * Shows a view as a popup bubble over a MapView at a geographic position, and the static current
 * field keeps at most one popup shown at a time. The nine-patch background is built once from an
 * asset and shared by every popup that passes no background of its own. While shown, the popup is
 * registered as a gesture listener, and each of its gesture callbacks leaves the event unconsumed.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;

class PopupOverlay implements GestureDetector.OnGestureListener {
	public static Drawable background = null;
	public static Bitmap bubbleBitmap = null;

	protected MapView mapView;
	protected MapView.LayoutParams layoutParams;
	protected View contentView;
	protected GeoPoint position;
	public static PopupOverlay current = null;
	protected long showTime = -1L;

	public PopupOverlay(MapView mapView, View content, GeoPoint position,
			Drawable bkgnd, MapView.LayoutParams params) {
		this.mapView = mapView;
		contentView = content;
		this.position = position;
		this.layoutParams = params;
		Drawable drawable = bkgnd;
		if (drawable == null) {
			// The bubble is decoded and wrapped only on first use, then reused by later popups.
			if (background == null) {
				Context context = this.mapView.getContext();
				// Serialized nine-patch chunk of the popup background.
				byte[] chunk = { 1, 2, 2, 9, 0, 0, 0, 0, 0, 0, 0, 0,
						20, 0, 0, 0, 19, 0, 0, 0, 15, 0, 0, 0, 36, 0, 0, 0, 0,
						0, 0, 0, 20, 0, 0, 0, -117, 0, 0, 0, 15, 0, 0, 0, 29,
						0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0,
						0, -1, -1, -1, -14, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
						1, 0, 0, 0 };
				Rect padding = new Rect(20, 15, 19, 36);
				com.sydedex.mapapi.core.ResourceLoader resources = com.sydedex.mapapi.core.MapConfig.resources;
				bubbleBitmap = com.sydedex.mapapi.core.ResourceLoader.loadAssetBitmap(context,
						"popup_bg.9.png");
				background = new NinePatchDrawable(bubbleBitmap, chunk,
						padding, null);
			}
			drawable = background;
			((Drawable) drawable).setAlpha(255);
		}
		this.contentView.setBackgroundDrawable(drawable);
	}

	public void show() {
		if (isShowing())
			return;
		// Hiding the previous popup first keeps current pointing at a single shown popup.
		if (current != null) {
			current.hide();
		}
		current = this;
		mapView.gestureHandler.listeners.add(this);
		if (layoutParams == null) {
			// Default placement used when the caller gave no layout parameters.
			layoutParams = new MapView.LayoutParams(position, 25, 5, 85);
		}
		mapView.addView(contentView, layoutParams);
		// The show time is also copied into the gesture handler.
		showTime = com.sydedex.mapapi.core.MapUtil.currentTime();
		mapView.gestureHandler.lastPopupTime = showTime;
	}

	public void hide() {
		// hide does nothing unless this popup is the current one.
		if (!isShowing())
			return;
		if (mapView == null)
			return;
		current = null;
		mapView.removeView(contentView);
		mapView.gestureHandler.listeners.remove(this);
	}

	private boolean isShowing() {
		return current == this;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event1,
			MotionEvent event2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent event1,
			MotionEvent event2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
}
