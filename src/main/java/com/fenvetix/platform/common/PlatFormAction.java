package com.fenvetix.platform.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the platform asks the client app to do (type, e.g. "launcher", and its data), sent in the
 * "action_key" extra of the com.koala.android.PLATFORM_ACTION broadcast. The data travels as text.
 */
public class PlatFormAction implements Parcelable {
	public String type;
	public Object data;

	public PlatFormAction(String type, Object data) {
		this.type = type;
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		// Data is flattened with toString, so the receiver always gets a String or null, never the
		// original object.
		dest.writeString(data == null ? null : data.toString());
	}

	public static final Creator<PlatFormAction> CREATOR = new Creator<PlatFormAction>() {
		@Override
		public PlatFormAction createFromParcel(Parcel source) {
			// Read order must match writeToParcel: type first, then data.
			return new PlatFormAction(source.readString(), source.readString());
		}

		@Override
		public PlatFormAction[] newArray(int size) {
			return new PlatFormAction[size];
		}
	};
}
