package com.sydedex.mapapi.core;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a geographical location with an associated marker.
 */
public class OverlayItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new OverlayItemCreator();

	protected final String title;
	protected final String snippet;
	protected GeoPoint point;

	/**
	 * The marker drawn for this item.
	 */
	protected Drawable marker;

	/**
	 * Creates a new OverlayItem with the provided point, title, and snippet.
	 * 
	 * @param point
	 *            GeoPoint at which the overlay item should appear
	 * @param title
	 *            title of the overlay item (displayed in the balloon)
	 * @param snippet
	 *            brief description of the overlay item (displayed in the
	 *            balloon)
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		// The point is copied so later changes to the caller's GeoPoint do not move this item; a
		// null point throws here.
		this.point = point.copy();
		this.title = title;
		this.snippet = snippet;
		this.marker = null;
	}

	protected OverlayItem(Parcel in) {
		// The order of reads must match writeToParcel: point, title, snippet. The marker is not
		// parcelled and comes back null.
		this.point = (GeoPoint) in.readValue(GeoPoint.class.getClassLoader());
		this.title = in.readString();
		this.snippet = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(point);
		out.writeString(title);
		out.writeString(snippet);
	}

	/**
	 * Returns the marker of this overlay item.
	 * 
	 * @return the drawable to be displayed as a marker
	 * @see OverlayItem#getMarker(int)
	 */
	public final Drawable getMarker() {
		return this.marker;
	}

	/**
	 * 获取不同状态的marker
	 * 
	 * @param stateBitset
	 *            the state as a bitset: 1 pressed, 2 selected, 4 focused.
	 * @return Drawable
	 */
	public final Drawable getMarker(int stateBitset) {
		if (this.marker == null) {
			return null;
		}

		else if (stateBitset == 0) {
			return marker.getCurrent();
		} else {
			int[] state = new int[3];
			int count = 0;

			// Bits are checked in a fixed order, so the state set is always pressed, selected,
			// focused in that order, with up to three entries.
			if ((stateBitset & 1) != 0) {
				state[count++] = android.R.attr.state_pressed;
			}
			if ((stateBitset & 2) != 0) {
				state[count++] = android.R.attr.state_selected;
			}
			if ((stateBitset & 4) != 0) {
				state[count++] = android.R.attr.state_focused;
			}
			int[] stateSpec = new int[count];
			for (int index = 0; index < count; index++) {
				stateSpec[index] = state[index];
			}
			// The marker's state is set only briefly to pick the drawable, then put back so the
			// shared marker looks unchanged.
			int[] oldState = marker.getState();
			marker.setState(stateSpec);
			Drawable currentDrawable = marker.getCurrent();
			marker.setState(oldState);
			return currentDrawable;
		}

	}

	/**
	 * Returns the title of the overlay item, as supplied in the constructor.
	 * 
	 * @return the overlay item's title
	 */
	public final String getTitle() {
		return this.title;
	}

	/**
	 * Returns the snippet of the overlay item, as supplied in the constructor.
	 * 
	 * @return the overlay item's snippet
	 */
	public final String getSnippet() {
		return this.snippet;
	}

	/**
	 * Returns the point location of the overlay item, as supplied in the
	 * constructor.
	 * 
	 * @return the overlay item's point
	 */
	public final GeoPoint getPoint() {
		return this.point;
	}

	public final void setPoint(GeoPoint point) {
		this.point = point.copy();
	}

}
