/*
 * Holds a traffic segment as a protobuf message: a start offset, an end offset, a speed and a
 * confidence, each with a presence bit in bitField0_. isInitialized requires both offsets. writeTo
 * and getSerializedSize handle only the fields that are set, as fields 3 to 6, followed by any
 * unknown fields. Instances are filled in by the segment builder, which writes the package-visible
 * fields directly.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;

public final class TrafficProtos$TrafficTile$TrafficSegment extends GeneratedMessage implements TrafficProtos$TrafficTile$TrafficSegmentOrBuilder {
    /**
     * Created with the private no-argument constructor, so all its presence bits stay 0.
     */
    private static final TrafficProtos$TrafficTile$TrafficSegment defaultInstance = new TrafficProtos$TrafficTile$TrafficSegment();
    /**
     * Presence bits by field: 1 start offset, 2 end offset, 4 speed, 8 confidence.
     */
    int bitField0_;
    int confidence_;
    int endOffset_;
    /**
     * Three states: -1 not yet checked, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed speed_;
    int startOffset_;

    TrafficProtos$TrafficTile$TrafficSegment(TrafficProtos$TrafficTile$TrafficSegment$Builder builder, byte unused) {
        this(builder);
    }

    @Override
    protected final Message$Builder newBuilderForType(GeneratedMessage$BuilderParent parent) {
        return new TrafficProtos$TrafficTile$TrafficSegment$Builder(parent, (byte) 0);
    }

    @Override
    public final Message$Builder newBuilderForType() {
        return TrafficProtos$TrafficTile$TrafficSegment$Builder.access$2100();
    }

    @Override
    public final MessageLite$Builder toBuilder() {
        return TrafficProtos$TrafficTile$TrafficSegment$Builder.access$2100().mergeFrom(this);
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return defaultInstance;
    }

    private TrafficProtos$TrafficTile$TrafficSegment(TrafficProtos$TrafficTile$TrafficSegment$Builder builder) {
        super(builder);
    }

    private TrafficProtos$TrafficTile$TrafficSegment() {
    }

    static {
        // This block runs after defaultInstance is assigned, because static initializers run in
        // the order they appear.
        defaultInstance.startOffset_ = 0;
        defaultInstance.endOffset_ = 0;
        defaultInstance.speed_ = TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed.FAST;
        defaultInstance.confidence_ = 0;
    }

    public static TrafficProtos$TrafficTile$TrafficSegment getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors$Descriptor getDescriptor() {
        return TrafficProtos.trafficSegmentDescriptor;
    }

    @Override
    protected final GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return TrafficProtos.trafficSegmentFieldAccessorTable;
    }

    /**
     * Used both by isInitialized and by the builder's mergeFrom to decide whether the start offset
     * counts as set.
     */
    public final boolean hasStartOffset() {
        return (this.bitField0_ & 1) == 1;
    }

    public final boolean hasEndOffset() {
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    public final boolean isInitialized() {
        // The result is cached after the first call. For example, a bitField0_ of 1 stores 0 and
        // returns false because the end offset is missing, while 3 stores 1 and returns true;
        // speed and confidence never affect the result.
        byte memoized = this.memoizedIsInitialized;
        if (memoized != -1) {
            return memoized == 1;
        } else if (!hasStartOffset()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasEndOffset()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // This call fills the size cache before any fields are written.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.a(3, this.startOffset_);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.a(4, this.endOffset_);
        }
        if ((this.bitField0_ & 4) == 4) {
            // The speed is written by its wire number, so MEDIUM becomes 2.
            output.writeEnum(5, this.speed_.number);
        }
        if ((this.bitField0_ & 8) == 8) {
            output.a(6, this.confidence_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Only fields whose presence bit is set add to the total. The cached value is never
        // cleared, so the fields must stay unchanged after the first call.
        int size = 0;
        if ((this.bitField0_ & 1) == 1) {
            size = 0 + CodedOutputStream.c(3, this.startOffset_);
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.c(4, this.endOffset_);
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeEnumSize(5, this.speed_.number);
        }
        if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.c(6, this.confidence_);
        }
        // Unknown fields are counted so that this size matches the bytes writeTo emits.
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    public static TrafficProtos$TrafficTile$TrafficSegment$Builder newBuilder() {
        return TrafficProtos$TrafficTile$TrafficSegment$Builder.access$2100();
    }
}
