/*
 * Holds six sub-messages plus presenceBits, using the same bit layout as its builder (0x1 for
 * province through 0x20 for crosses). Instances come either from the builder, which assigns the
 * package-private fields and bits directly, or from the static default instance. The default
 * instance has every sub-message set to its default and every bit clear. The initialisation check
 * a() and the serialized size b() are each computed once and cached, and a(CodedOutputStream)
 * calls b() before writing the present fields in field-number order.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;

public final class ReverseGeocodingProtoBuf$Spatial extends
        GeneratedMessage implements ReverseGeocodingProtoBuf$SpatialOrBuilder {
    private static final ReverseGeocodingProtoBuf$Spatial defaultInstance;
    ReverseGeocodingProtoBuf$Province province;
    ReverseGeocodingProtoBuf$City city;
    ReverseGeocodingProtoBuf$District district;
    ReverseGeocodingProtoBuf$Roads roads;
    ReverseGeocodingProtoBuf$POIS pois;
    ReverseGeocodingProtoBuf$Crosses crosses;
    // one bit per field that is present
    int presenceBits;
    /**
     * Cached result of a(): -1 means not yet computed, 0 means false and 1 means true. A later
     * change to the fields would not be reflected once this is set.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cached result of b(); -1 means it has not been computed yet.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Constructor called by the builder's buildSpatial; the byte argument only selects this
     * overload.
     */
    ReverseGeocodingProtoBuf$Spatial(
            ReverseGeocodingProtoBuf$Spatial$Builder spatial$Builder, byte b) {
        this(spatial$Builder);
    }

    private ReverseGeocodingProtoBuf$Spatial(
            ReverseGeocodingProtoBuf$Spatial$Builder spatial$Builder) {
        super(spatial$Builder);
    }

    static {
        // Built with the no-argument constructor, the default instance gets every sub-message set
        // to its type's default. Its presenceBits stays 0, so every has method reports false.
        defaultInstance = new ReverseGeocodingProtoBuf$Spatial();
        defaultInstance.province = ReverseGeocodingProtoBuf$Province
                .getDefaultInstance();
        defaultInstance.city = ReverseGeocodingProtoBuf$City
                .getDefaultInstance();
        defaultInstance.district = ReverseGeocodingProtoBuf$District
                .getDefaultInstance();
        defaultInstance.roads = ReverseGeocodingProtoBuf$Roads
                .getDefaultInstance();
        defaultInstance.pois = ReverseGeocodingProtoBuf$POIS
                .getDefaultInstance();
        defaultInstance.crosses = ReverseGeocodingProtoBuf$Crosses
                .getDefaultInstance();
    }

    private ReverseGeocodingProtoBuf$Spatial() {
    }

    /**
     * Creates a builder attached to the given parent through the builder's package-level
     * constructor.
     */
    @Override
    protected final Message$Builder a(
            GeneratedMessage$BuilderParent generatedMessage$BuilderParent) {
        return new ReverseGeocodingProtoBuf$Spatial$Builder(
                generatedMessage$BuilderParent, (byte) 0);
    }

    @Override
    public final Message$Builder n() {
        return ReverseGeocodingProtoBuf$Spatial$Builder.create();
    }

    /**
     * Returns a builder preloaded with this message's present fields. For the default instance the
     * merge is skipped, so the builder stays empty.
     */
    @Override
    public final MessageLite$Builder o() {
        return ReverseGeocodingProtoBuf$Spatial$Builder.create().mergeFrom(this);
    }

    public static ReverseGeocodingProtoBuf$Spatial getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Message p() {
        return defaultInstance;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return ReverseGeocodingProtoBuf.spatialDescriptor;
    }

    @Override
    protected final GeneratedMessage$FieldAccessorTable i_() {
        return ReverseGeocodingProtoBuf.spatialFieldAccessorTable;
    }

    public final boolean hasProvince() {
        return (presenceBits & 0x1) == 1;
    }

    public final boolean hasCity() {
        return (presenceBits & 0x2) == 2;
    }

    public final boolean hasDistrict() {
        return (presenceBits & 0x4) == 4;
    }

    public final boolean hasRoads() {
        return (presenceBits & 0x8) == 8;
    }

    public final boolean hasPois() {
        return (presenceBits & 0x10) == 16;
    }

    public final boolean hasCrosses() {
        return (presenceBits & 0x20) == 32;
    }

    /**
     * A missing province, city or district fails the check, and so does a present roads, pois or
     * crosses whose own a() is false. The first call stores the outcome. For example, a message
     * with province and city but no district stores 0, and every later call returns false without
     * testing again.
     */
    @Override
    public final boolean a() {
        boolean res = true;

        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            if (isInitialized == 1) {
                res = true;
            } else {
                res = false;
            }
        } else if (!hasProvince()) {
            memoizedIsInitialized = (byte) 0;
            res = false;
        } else if (!hasCity()) {
            memoizedIsInitialized = (byte) 0;
            res = false;
        } else if (!hasDistrict()) {
            memoizedIsInitialized = (byte) 0;
            res = false;
        } else if (hasRoads() && !roads.a()) {
            memoizedIsInitialized = (byte) 0;
            res = false;
        } else if (hasPois() && !pois.a()) {
            memoizedIsInitialized = (byte) 0;
            res = false;
        } else if (hasCrosses() && !crosses.a()) {
            memoizedIsInitialized = (byte) 0;
            res = false;
        } else {
            memoizedIsInitialized = (byte) 1;
        }
        return res;

    }

    @Override
    public final void a(CodedOutputStream codedOutputStream)
            throws IOException {
        // b() runs first, so the size is computed and cached before any bytes are written. The
        // fields then go out in order 1 to 6, each only when its bit is set.
        b();
        if ((presenceBits & 0x1) == 1) {
            codedOutputStream.b(1, province);
        }
        if ((presenceBits & 0x2) == 2) {
            codedOutputStream.b(2, city);
        }
        if ((presenceBits & 0x4) == 4) {
            codedOutputStream.b(3, district);
        }
        if ((presenceBits & 0x8) == 8) {
            codedOutputStream.b(4, roads);
        }
        if ((presenceBits & 0x10) == 16) {
            codedOutputStream.b(5, pois);
        }
        if ((presenceBits & 0x20) == 32) {
            codedOutputStream.b(6, crosses);
        }
        j.a(codedOutputStream);
    }

    @Override
    public final int b() {
        // Returns the cached size when there is one. Otherwise it sums the encoded size of each
        // present field, using the same field numbers that a(CodedOutputStream) writes, adds j.b()
        // and stores the total.
        int i = memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        if ((presenceBits & 0x1) == 1) {
            size = CodedOutputStream.e(1, province) + 0;
        }
        if ((presenceBits & 0x2) == 2) {
            size += CodedOutputStream.e(2, city);
        }
        if ((presenceBits & 0x4) == 4) {
            size += CodedOutputStream.e(3, district);
        }
        if ((presenceBits & 0x8) == 8) {
            size += CodedOutputStream.e(4, roads);
        }
        if ((presenceBits & 0x10) == 16) {
            size += CodedOutputStream.e(5, pois);
        }
        if ((presenceBits & 0x20) == 32) {
            size += CodedOutputStream.e(6, crosses);
        }
        size += j.b();
        memoizedSerializedSize = size;
        return size;
    }

    public static ReverseGeocodingProtoBuf$Spatial$Builder newBuilder() {
        return ReverseGeocodingProtoBuf$Spatial$Builder.create();
    }
}
