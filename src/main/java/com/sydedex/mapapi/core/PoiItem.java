/*
 * Adds an id and descriptive strings to an overlay item. Parceling appends the id, address, phone,
 * business area and district after the parent's data, and reads them back in the same order.
 * Equality and hashing use only the id.
 */
package com.sydedex.mapapi.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述poi点的类，继承自OverlayItem
 * 
 */
public class PoiItem extends OverlayItem {
	public static final Parcelable.Creator CREATOR = new PoiItemCreator();

    //POI标识ID
	private String		poiId;
    public int          typeCode;
	// POI地址
	public String		address;

	// POI电话
	public String		phone;

	// 经营区域商圈
	public String		businessArea;
     //POI所属的城市编码
    public String       cityCode;
	//当前城市的区域信息
	public String		district	= "";

	/**
	 * 创建一个PoiItem
	 * 
	 * @param poiId
	 *            POI 标识id
	 * @param point
	 *            这个覆盖物的地理坐标
	 * @param title
	 *            显示给用户的title
	 * @param snippet
	 *            简短的说明信息
	 */
	public PoiItem(String poiId, GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
		this.poiId = poiId;
	}

	/**
	 * The byte argument only selects this overload and forwards to the private Parcel constructor.
	 */
	PoiItem(Parcel in, byte b) {
		this(in);
	}

	/**
	 * super(in) must consume the parent's fields first, so the reads below line up with the order
	 * writeToParcel writes.
	 */
	private PoiItem(Parcel in) {
		super(in);
		poiId = in.readString();
		address = in.readString();
		phone = in.readString();
		businessArea = in.readString();
		district = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(this.poiId);
		out.writeString(address);
		out.writeString(phone);
		out.writeString(businessArea);
		out.writeString(district);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		PoiItem other = (PoiItem) o;
		// Two items are equal only by id; two null ids also count as equal.
		return this.poiId == null ? other.poiId == null : this.poiId.equals(other.poiId);
	}

	/**
	 * 根据POI标识ID计算hash码
	 * 
	 * @return 对象的hash码
	 */
	@Override
	public int hashCode() {
		// Requires a non-null poiId; a null one makes this throw NullPointerException.
		return poiId.hashCode();
	}

	@Override
	public String toString() {

		// Returns the inherited title, which may be null.
		return title;
	}
}
