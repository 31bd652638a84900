/*
 * Parcelable value for one security question, so lists of them can travel in Intent extras between
 * PayPwdSetActivity and the question list screen; equality and hash use only the id.
 */
package com.fenvetix.platform.activity.paypwd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 密保问题: 服务端的问题编号与问题文字; 编号相同即同一个问题
 */
public class PayPwdQuestion implements Parcelable {
	public final String id;
	public final String text;

	public PayPwdQuestion(String id, String text) {
		this.id = id;
		this.text = text;
	}

	@Override
	public boolean equals(Object other) {
		// The text is ignored, so two questions with the same id are equal even when their text
		// differs; id must be non-null or equals and hashCode throw.
		return other instanceof PayPwdQuestion && id.equals(((PayPwdQuestion) other).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as id then text, and createFromParcel reads them back in that order; changing
		// one order without the other swaps the fields.
		dest.writeString(id);
		dest.writeString(text);
	}

	public static final Creator<PayPwdQuestion> CREATOR = new Creator<PayPwdQuestion>() {
		@Override
		public PayPwdQuestion createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readString becomes id and the
			// second becomes text.
			return new PayPwdQuestion(source.readString(), source.readString());
		}

		@Override
		public PayPwdQuestion[] newArray(int size) {
			return new PayPwdQuestion[size];
		}
	};
}
