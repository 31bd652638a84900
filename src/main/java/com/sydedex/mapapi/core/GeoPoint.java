/*
 * Holds a location as a pair of microdegree longs and a pair of doubles, with Long.MIN_VALUE and
 * Double.MIN_VALUE marking a value as unset. Each constructor fills one pair, both pairs, or
 * resolves the input through a geocoding task. The getters turn the microdegree pair into doubles
 * according to the global MapConfig.projection, and for one projection they cache the result in
 * the double fields. Parceling and toString carry only the microdegree pair, while equals compares
 * all four fields and hashCode only the doubles.
 */
package com.sydedex.mapapi.core;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.Proxy;

/**
 * Represents a geographical location.
 * 
 */
public class GeoPoint implements Parcelable {

    public static final Parcelable.Creator CREATOR = new GeoPointCreator();

    /**
     * 经度，单位：微度。
     */
    public long longitudeE6 = Long.MIN_VALUE;

    /**
     * 纬度，单位：微度。
     */
    public long latitudeE6 = Long.MIN_VALUE;

    /**
     * 经度
     */
    public double longitude = Double.MIN_VALUE;

    /**
     * 纬度
     */
    public double latitude = Double.MIN_VALUE;

    /**
     * 21 entries, each twice the one before; zoomScales and tileSizes also have 21 entries that
     * double step by step.
     */
    static final double[] zoomResolutions = { 0.7111111111111111,
            1.4222222222222223, 2.8444444444444446, 5.688888888888889,
            11.377777777777778, 22.755555555555556, 45.51111111111111,
            91.02222222222223, 182.04444444444445, 364.0888888888889,
            728.1777777777778, 1456.3555555555556, 2912.711111111111,
            5825.422222222222, 11650.844444444445, 23301.68888888889,
            46603.37777777778, 93206.75555555556, 186413.51111111112,
            372827.02222222224, 745654.0444444445 };

    static final double[] zoomScales = { 40.74366543152521,
            81.48733086305042, 162.97466172610083, 325.94932345220167,
            651.8986469044033, 1303.7972938088067, 2607.5945876176133,
            5215.189175235227, 10430.378350470453, 20860.756700940907,
            41721.51340188181, 83443.02680376363, 166886.05360752725,
            333772.1072150545, 667544.214430109, 1335088.428860218,
            2670176.857720436, 5340353.715440872, 10680707.430881744,
            21361414.86176349, 42722829.72352698 };

    /**
     * Square sizes, powers of two from 2^7 (128) up to 2^27 (134217728).
     */
    static final TileSize[] tileSizes = { new TileSize(128, 128),
            new TileSize(256, 256), new TileSize(512, 512),
            new TileSize(1024, 1024), new TileSize(2048, 2048),
            new TileSize(4096, 4096), new TileSize(8192, 8192),
            new TileSize(16384, 16384), new TileSize(32768, 32768),
            new TileSize(65536, 65536), new TileSize(131072, 131072),
            new TileSize(262144, 262144), new TileSize(524288, 524288),
            new TileSize(1048576, 1048576), new TileSize(2097152, 2097152),
            new TileSize(4194304, 4194304), new TileSize(8388608, 8388608),
            new TileSize(16777216, 16777216), new TileSize(33554432, 33554432),
            new TileSize(67108864, 67108864),
            new TileSize(134217728, 134217728) };

    /**
     * The flag picks a remote or a local geocoding task, and both branches otherwise run the same
     * steps. Note that LatLonPair takes latitude first. Only the microdegree fields are set, so
     * longitude and latitude stay at their unset sentinel.
     */
    public GeoPoint(double longitude, double latitude, Context context, String key)
            throws SydeDexException {
        if (MapConfig.useRemoteGeocode) {
            LatLonPair point = new LatLonPair(latitude, longitude);
            Proxy proxy = MapUtil.getProxy(context);
            MapUtil.prepareContext(context);
            point = (LatLonPair) new RemoteGeocodeTask(point, proxy, key)
                    .getResult();

            this.longitudeE6 = MapUtil.degreesToE6(point.longitude);
            this.latitudeE6 = MapUtil.degreesToE6(point.latitude);
        } else {
            LatLonPair point = new LatLonPair(latitude, longitude);
            Proxy proxy = MapUtil.getProxy(context);
            MapUtil.prepareContext(context);
            point = (LatLonPair) new LocalGeocodeTask(point, proxy, key)
                    .getResult();
            this.longitudeE6 = MapUtil.degreesToE6(point.longitude);
            this.latitudeE6 = MapUtil.degreesToE6(point.latitude);
        }

    }

    /**
     * Creates a new GeoPoint from the provided longitude and latitude.
     * 
     * @param longitude
     *            the longitude of this GeoPoint.
     * @param latitude
     *            the latitude of this GeoPoint.
     * @param isDegree
     *            用户选择是否为角度。
     */
    public GeoPoint(double longitude, double latitude, boolean isDegree) {

        // Degrees are multiplied by 1E6 and truncated toward zero, so 116.5 becomes 116500000. The
        // other branch stores the doubles as given and leaves both E6 fields at Long.MIN_VALUE.
        if (isDegree) {
            this.longitudeE6 = (long) (longitude * 1E6);
            this.latitudeE6 = (long) (latitude * 1E6);
        } else {
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

    /**
     * 根据微度创建GeoPoint
     * 
     * @param longitudeE6
     *            longitudeE6 经度，单位微度
     * @param latitudeE6
     *            纬度，单位微度
     */
    public GeoPoint(int longitudeE6, int latitudeE6) {
        // The int values widen to long, so they cover the same range as the long constructor.
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }

    /**
     * Gives the 0,0 microdegree point and leaves the doubles unset.
     */
    public GeoPoint() {
        this.longitudeE6 = 0;
        this.latitudeE6 = 0;
    }

    /**
     * Reads the two longs in the same order writeToParcel writes them. The doubles are not
     * parceled, so the restored point has them unset.
     */
    private GeoPoint(Parcel parcel) {
        this.longitudeE6 = parcel.readLong();
        this.latitudeE6 = parcel.readLong();
    }

    /**
     * The byte argument only selects this overload; it then delegates to the private Parcel
     * constructor.
     */
    GeoPoint(Parcel in, byte b) {
        this(in);
    }

    public GeoPoint(double longitude, double latitude, long longitudeE6,
            long latitudeE6) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;

    }

    /**
     * 根据微度创建GeoPoint
     * 
     */
    public GeoPoint(long longitudeE6, long latitudeE6) {
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }

    @Override
    public boolean equals(Object o) {
        // Uses an exact class match, so a subclass instance never equals a plain GeoPoint.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        GeoPoint geopoint = (GeoPoint) o;
        // All four fields must match. Because the getters can fill the double fields, calling them
        // on only one of two otherwise equal points makes equals return false.
        return (this.longitude == geopoint.longitude
                && this.latitude == geopoint.latitude
                && this.longitudeE6 == geopoint.longitudeE6 && this.latitudeE6 == geopoint.latitudeE6);
    }

    @Override
    public int hashCode() {
        // Uses only the doubles, truncated to int. A point holding only microdegrees has both
        // doubles at Double.MIN_VALUE, so its hash is 0.
        int hash = (int) (11.0 * this.longitude + 7.0 * this.latitude);
        return hash;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints only the microdegree pair, for example "116500000,39900000".
        return longitudeE6 + "," + latitudeE6;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.longitudeE6);
        out.writeLong(this.latitudeE6);
    }

    public final double getLatitude() {
        // For Beijing54 a stored double wins; otherwise the microdegree value is converted on each
        // call without caching. Projections other than the two checked return the field as it is,
        // which may still be the sentinel.
        if (MapConfig.projection == EnumMapProjection.projection_custBeijing54) {
            if (latitude != Double.MIN_VALUE) {
                return latitude;
            }
            return MapUtil.e6ToDegrees(latitudeE6);
        }
        if (MapConfig.projection == EnumMapProjection.projection_900913
                && latitude == Double.MIN_VALUE) {
            // The converted value is cached in the field and returned on later calls even if the
            // projection changes. A value of 90 degrees gives 90 * 20037508.34 / 180 =
            // 10018754.17.
            latitude = (MapUtil.e6ToDegrees(latitudeE6) * 20037508.34) / 180;
        }
        return latitude;

    }

    public final double getLongitude() {

        if (MapConfig.projection == EnumMapProjection.projection_custBeijing54) {
            if (longitude != Double.MIN_VALUE) {
                return longitude;
            }
            return MapUtil.e6ToDegrees(longitudeE6);
        }
        if (MapConfig.projection == EnumMapProjection.projection_900913
                && longitude == Double.MIN_VALUE) {
            // Applies ln(tan(pi*(90+d)/360)), converts it to degrees, then scales it the same way
            // as latitude. For d = 0 this is tan(pi/4) = 1, so the result is 0. The value is
            // cached like the latitude.
            longitude = ((Math.log(Math.tan(Math.PI
                    * (90 + MapUtil.e6ToDegrees(longitudeE6)) / 360)) / (Math.PI / 180.0)) * 20037508.34) / 180;
        }
        return longitude;
    }

    /**
     * Returns a copy of this point.
     * 
     * @return the copy
     */
    public final GeoPoint copy() {
        // Passes all four fields, so any cached or unset values carry over unchanged.
        return new GeoPoint(this.longitude, this.latitude, this.longitudeE6,
                this.latitudeE6);
    }

}
