/*
 * Holds one traffic incident as a protobuf message: a time, three text fields, a view count, extra
 * bytes, x, y and width doubles, and a type. Each field has its own presence bit in bitField0_.
 * writeTo and getSerializedSize handle only the fields whose bit is set, using field numbers 8 to
 * 17 in ascending order, followed by any unknown fields. Text fields start as either a String or a
 * ByteString and are turned into UTF-8 bytes on first use, which replaces the stored object. New
 * instances come from the incident builder, and the shared default instance gets its values in the
 * static block.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;

public final class TrafficProtos$TrafficTile$TrafficIncident extends GeneratedMessage implements TrafficProtos$TrafficTile$TrafficIncidentOrBuilder {
    /**
     * The default instance is built with the private no-argument constructor, so bitField0_ stays
     * 0 and no field counts as present, even after the static block assigns its values.
     */
    private static final TrafficProtos$TrafficTile$TrafficIncident defaultInstance = new TrafficProtos$TrafficTile$TrafficIncident();
    /**
     * Presence bits by field: 1 time, 2 description, 4 title, 8 address, 16 view count, 32 extra,
     * 64 x, 128 y, 256 width, 512 type.
     */
    int bitField0_;
    ByteString extra_;
    /**
     * Each of the three text fields holds either a String or a ByteString; the matching
     * get...Bytes method below swaps a String for its encoded bytes.
     */
    Object utf8_address_;
    Object utf8_description_;
    Object utf8_title_;
    double x_;
    double y_;
    /**
     * Three states: -1 not yet checked, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed yet. Once a size is computed it is never cleared, so
     * the fields must not change after the first call to getSerializedSize.
     */
    private int memoizedSerializedSize = -1;
    long time_;
    double width_;
    TrafficProtos$TrafficTile$TrafficIncident$Type type_;
    int view_count_;

    /**
     * The unused byte parameter only gives this package-visible constructor a signature different
     * from the private one that takes just the builder.
     */
    TrafficProtos$TrafficTile$TrafficIncident(TrafficProtos$TrafficTile$TrafficIncident$Builder builder, byte unused) {
        this(builder);
    }

    @Override
    protected final Message$Builder newBuilderForType(GeneratedMessage$BuilderParent parent) {
        return new TrafficProtos$TrafficTile$TrafficIncident$Builder(parent, (byte) 0);
    }

    @Override
    public final Message$Builder newBuilderForType() {
        return TrafficProtos$TrafficTile$TrafficIncident$Builder.access$2100();
    }

    @Override
    public final MessageLite$Builder toBuilder() {
        // Builds a copy of this message by merging it into a fresh builder, so the new builder
        // starts with the same field values.
        return TrafficProtos$TrafficTile$TrafficIncident$Builder.access$2100().mergeFrom(this);
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return defaultInstance;
    }

    private TrafficProtos$TrafficTile$TrafficIncident(TrafficProtos$TrafficTile$TrafficIncident$Builder builder) {
        super(builder);
    }

    private TrafficProtos$TrafficTile$TrafficIncident() {
    }

    static {
        // This block runs after the defaultInstance initializer above, because static initializers
        // run in the order they appear, so defaultInstance is already non-null here.
        defaultInstance.time_ = 0L;
        defaultInstance.utf8_description_ = "";
        defaultInstance.utf8_title_ = "";
        defaultInstance.utf8_address_ = "";
        defaultInstance.view_count_ = 0;
        defaultInstance.extra_ = ByteString.EMPTY;
        defaultInstance.x_ = 0.0d;
        defaultInstance.y_ = 0.0d;
        defaultInstance.width_ = 0.0d;
        // The type defaults to the first constant, wire number 1, so type_ is never null on the
        // default instance even though its presence bit 512 is clear.
        defaultInstance.type_ = TrafficProtos$TrafficTile$TrafficIncident$Type.CONSTRUCTION_LONG_TERM;
    }

    public static TrafficProtos$TrafficTile$TrafficIncident getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return TrafficProtos.trafficIncidentDescriptor;
    }

    @Override
    protected final GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return TrafficProtos.trafficIncidentFieldAccessorTable;
    }

    /**
     * When the field still holds a String, it is encoded to UTF-8 once and the ByteString is
     * stored back into the field, so later size and write calls reuse the same bytes. For example,
     * "abc" becomes a 3-byte ByteString on the first call.
     */
    private ByteString getUtf8DescriptionBytes() {
        Object obj = this.utf8_description_;
        if (obj instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.utf8_description_ = bytes;
            return bytes;
        }
        return (ByteString) obj;
    }

    /**
     * Uses the same encode-once-and-store pattern as the description field, applied to the title.
     */
    private ByteString getUtf8TitleBytes() {
        Object obj = this.utf8_title_;
        if (obj instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.utf8_title_ = bytes;
            return bytes;
        }
        return (ByteString) obj;
    }

    /**
     * Uses the same encode-once-and-store pattern, applied to the address.
     */
    private ByteString getUtf8AddressBytes() {
        Object obj = this.utf8_address_;
        if (obj instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.utf8_address_ = bytes;
            return bytes;
        }
        return (ByteString) obj;
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the first call stores 1 and every call returns
        // true.
        byte memoized = this.memoizedIsInitialized;
        if (memoized != -1) {
            return memoized == 1;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // This call is made for its side effects: it fills the size cache and converts any String
        // text fields to bytes before anything is written.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.b(8, this.time_);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(9, getUtf8DescriptionBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeBytes(10, getUtf8TitleBytes());
        }
        if ((this.bitField0_ & 8) == 8) {
            output.writeBytes(11, getUtf8AddressBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            output.a(12, this.view_count_);
        }
        if ((this.bitField0_ & 32) == 32) {
            output.writeBytes(13, this.extra_);
        }
        if ((this.bitField0_ & 64) == 64) {
            output.writeDouble(14, this.x_);
        }
        if ((this.bitField0_ & 128) == 128) {
            output.writeDouble(15, this.y_);
        }
        if ((this.bitField0_ & 256) == 256) {
            output.writeDouble(16, this.width_);
        }
        if ((this.bitField0_ & 512) == 512) {
            // The enum is written by its wire number, not by its index; for example, ROAD_CLOSURE
            // is written as 3.
            output.writeEnum(17, this.type_.number);
        }
        // Unknown fields kept from parsing are written after all known fields.
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Only fields whose presence bit is set add to the total; a message with no bits set and
        // no unknown fields has size 0.
        int size = 0;
        if ((this.bitField0_ & 1) == 1) {
            size = 0 + CodedOutputStream.d(8, this.time_);
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(9, getUtf8DescriptionBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(10, getUtf8TitleBytes());
        }
        if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(11, getUtf8AddressBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            size += CodedOutputStream.c(12, this.view_count_);
        }
        if ((this.bitField0_ & 32) == 32) {
            size += CodedOutputStream.computeBytesSize(13, this.extra_);
        }
        if ((this.bitField0_ & 64) == 64) {
            size += CodedOutputStream.c(14);
        }
        if ((this.bitField0_ & 128) == 128) {
            size += CodedOutputStream.c(15);
        }
        if ((this.bitField0_ & 256) == 256) {
            size += CodedOutputStream.c(16);
        }
        if ((this.bitField0_ & 512) == 512) {
            size += CodedOutputStream.computeEnumSize(17, this.type_.number);
        }
        // Unknown fields are counted here so that the cached size matches what writeTo emits.
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    public static TrafficProtos$TrafficTile$TrafficIncident$Builder newBuilder() {
        return TrafficProtos$TrafficTile$TrafficIncident$Builder.access$2100();
    }
}
