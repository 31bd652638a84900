/*
 * A mutable builder for the traffic segment message, holding a start offset, an end offset, a
 * speed and a confidence, each with a presence bit in bitField0_ (1, 2, 4 and 8). Values come in
 * through mergeFrom on another segment, through mergeFromMessage, or through mergeFromStream,
 * which reads protobuf tags for fields 3 to 6. buildPartial2 copies the values and presence bits
 * into a new segment. buildChecked does the same but throws unless both offsets are set. The many
 * overrides with short names only forward to these private helpers.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.AbstractMessage$Builder;
import com.google.protobuf.AbstractMessageLite$Builder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage$Builder;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;

public final class TrafficProtos$TrafficTile$TrafficSegment$Builder extends GeneratedMessage$Builder implements TrafficProtos$TrafficTile$TrafficSegmentOrBuilder {
    private int bitField0_;
    private int confidence_;
    private int endOffset_;
    private int startOffset_;
    /**
     * The speed starts as FAST, the same as the default instance, so a built segment carries FAST
     * even when presence bit 4 is clear.
     */
    private TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed speed_ = TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed.FAST;

    TrafficProtos$TrafficTile$TrafficSegment$Builder(GeneratedMessage$BuilderParent parent, byte unused) {
        this(parent);
    }

    /**
     * Creates a builder with no parent; the segment class uses it in newBuilder, newBuilderForType
     * and toBuilder.
     */
    static TrafficProtos$TrafficTile$TrafficSegment$Builder access$2100() {
        return new TrafficProtos$TrafficTile$TrafficSegment$Builder();
    }

    /**
     * Each override from here to j, whatever its short name, does nothing but forward: stream
     * input goes to mergeFromStream, a Message goes to mergeFromMessage, copying goes to
     * copyBuilder, and building goes to buildPartial2 or buildChecked.
     */
    @Override
    public final AbstractMessage$Builder a(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return mergeFromStream(codedInputStream, extensionRegistryLite);
    }

    @Override
    public final AbstractMessage$Builder a(Message message) {
        return mergeFromMessage(message);
    }

    @Override
    public final AbstractMessage$Builder b() {
        return copyBuilder();
    }

    @Override
    public final AbstractMessageLite$Builder b(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return mergeFromStream(codedInputStream, extensionRegistryLite);
    }

    @Override
    public final AbstractMessageLite$Builder c() {
        return copyBuilder();
    }

    @Override
    public final Message$Builder c(Message message) {
        return mergeFromMessage(message);
    }

    @Override
    public final MessageLite$Builder c(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return mergeFromStream(codedInputStream, extensionRegistryLite);
    }

    /**
     * Returns a new builder rather than this one, so setting a field on the clone does not change
     * this builder's fields.
     */
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final GeneratedMessage$Builder g() {
        return copyBuilder();
    }

    @Override
    public final Message buildPartial() {
        return buildPartial2();
    }

    @Override
    public final Message i() {
        return buildChecked();
    }

    @Override
    public final MessageLite j() {
        return buildChecked();
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return TrafficProtos$TrafficTile$TrafficSegment.getDefaultInstance();
    }

    @Override
    protected final GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
        return TrafficProtos.trafficSegmentFieldAccessorTable;
    }

    TrafficProtos$TrafficTile$TrafficSegment$Builder() {
        boolean useFieldBuilders = TrafficProtos$TrafficTile$TrafficSegment.alwaysUseFieldBuilders;
    }

    private TrafficProtos$TrafficTile$TrafficSegment$Builder(GeneratedMessage$BuilderParent parent) {
        super(parent);
        boolean useFieldBuilders = TrafficProtos$TrafficTile$TrafficSegment.alwaysUseFieldBuilders;
    }

    /**
     * Takes a partial snapshot and merges it into a fresh builder. Because mergeFrom copies only
     * the fields whose bits are set, the copy ends up with the same presence bits. The snapshot is
     * a new object, never the default instance, so the early return in mergeFrom does not skip it.
     */
    private TrafficProtos$TrafficTile$TrafficSegment$Builder copyBuilder() {
        return new TrafficProtos$TrafficTile$TrafficSegment$Builder().mergeFrom(buildPartial2());
    }

    @Override
    public final Descriptors$Descriptor getDescriptorForType() {
        return TrafficProtos$TrafficTile$TrafficSegment.getDescriptor();
    }

    /**
     * For example, if only the start offset is set, isInitialized on the built segment is false
     * and the library's uninitialized-message exception is thrown instead of returning the
     * segment.
     */
    private TrafficProtos$TrafficTile$TrafficSegment buildChecked() {
        TrafficProtos$TrafficTile$TrafficSegment segment = buildPartial2();
        if (segment.isInitialized()) {
            return segment;
        }
        throw newUninitializedMessageException(segment);
    }

    /**
     * Values are copied whether or not they are set, so an unset field carries the builder's
     * current value (0 or FAST). Presence bits are copied one at a time. For example, a bitField0_
     * of 10 (end offset and confidence) starts toBits at 0, then adds 2 and 8, giving 10.
     */
    public final TrafficProtos$TrafficTile$TrafficSegment buildPartial2() {
        TrafficProtos$TrafficTile$TrafficSegment segment = new TrafficProtos$TrafficTile$TrafficSegment(this, (byte) 0);
        int fromBits = this.bitField0_;
        int toBits = 1;
        if ((fromBits & 1) != 1) {
            toBits = 0;
        }
        segment.startOffset_ = this.startOffset_;
        if ((fromBits & 2) == 2) {
            toBits |= 2;
        }
        segment.endOffset_ = this.endOffset_;
        if ((fromBits & 4) == 4) {
            toBits |= 4;
        }
        segment.speed_ = this.speed_;
        if ((fromBits & 8) == 8) {
            toBits |= 8;
        }
        segment.confidence_ = this.confidence_;
        segment.bitField0_ = toBits;
        onBuilt();
        return segment;
    }

    /**
     * A segment is merged field by field; any other kind of Message is handed to the superclass's
     * a(Message).
     */
    private TrafficProtos$TrafficTile$TrafficSegment$Builder mergeFromMessage(Message message) {
        if (message instanceof TrafficProtos$TrafficTile$TrafficSegment) {
            return mergeFrom((TrafficProtos$TrafficTile$TrafficSegment) message);
        }
        super.a(message);
        return this;
    }

    public final TrafficProtos$TrafficTile$TrafficSegment$Builder mergeFrom(TrafficProtos$TrafficTile$TrafficSegment segment) {
        // Merging the shared default instance would add nothing, so it returns at once.
        if (segment == TrafficProtos$TrafficTile$TrafficSegment.getDefaultInstance()) {
            return this;
        }
        // Each field that is set on the source overwrites the builder's value and sets the
        // matching bit. Fields not set on the source leave the builder as it was.
        if (segment.hasStartOffset()) {
            int startOffset = segment.startOffset_;
            this.bitField0_ |= 1;
            this.startOffset_ = startOffset;
            onChanged();
        }
        if (segment.hasEndOffset()) {
            int endOffset = segment.endOffset_;
            this.bitField0_ |= 2;
            this.endOffset_ = endOffset;
            onChanged();
        }
        if ((segment.bitField0_ & 4) == 4) {
            TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed speed = segment.speed_;
            // A set speed bit must come with a non-null speed; otherwise this throws before any
            // change is made to the speed bit or value.
            if (speed == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 4;
            this.speed_ = speed;
            onChanged();
        }
        if ((segment.bitField0_ & 8) == 8) {
            int confidence = segment.confidence_;
            this.bitField0_ |= 8;
            this.confidence_ = confidence;
            onChanged();
        }
        // The source's unknown fields are added to this builder's unknown fields.
        mergeUnknownFields(segment.unknownFields);
        return this;
    }

    @Override
    public final boolean isInitialized() {
        // Only the two offsets are required. For example, a bitField0_ of 3 or 15 passes, while 1
        // or 13 fails because bit 2 is missing.
        if ((this.bitField0_ & 1) == 1 && (this.bitField0_ & 2) == 2) {
            return true;
        }
        return false;
    }

    private TrafficProtos$TrafficTile$TrafficSegment$Builder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        // Starts from the unknown fields already held, so parsing a stream adds to them rather
        // than replacing them.
        UnknownFieldSet$Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder(this.unknownFields);
        boolean done = false;
        while (!done) {
            // A tag is the field number shifted left by 3, OR'd with the wire type. So 24, 32, 40
            // and 48 are fields 3, 4, 5 and 6 as varints, and 0 marks the end of the input.
            int tag = codedInputStream.readTag();
            if (tag == 0) {
                setUnknownFields(unknownFieldsBuilder.build());
                onChanged();
                done = true;
            } else if (tag == 24) {
                this.bitField0_ |= 1;
                this.startOffset_ = codedInputStream.h();
            } else if (tag == 32) {
                this.bitField0_ |= 2;
                this.endOffset_ = codedInputStream.h();
            } else if (tag != 40) {
                if (tag == 48) {
                    this.bitField0_ |= 8;
                    this.confidence_ = codedInputStream.h();
                } else if (!parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistryLite, tag)) {
                    setUnknownFields(unknownFieldsBuilder.build());
                    onChanged();
                    done = true;
                }
            } else {
                int rawValue = codedInputStream.h();
                // For example, a raw value of 2 maps to MEDIUM and sets bit 4, while 0 or 4 gives
                // null, which leaves the speed and its bit unchanged.
                TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed speed = TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed.valueOf(rawValue);
                if (speed == null) {
                    // unknown speed numbers are kept as unknown varint fields
                    unknownFieldsBuilder.mergeVarintField(5, rawValue);
                } else {
                    this.bitField0_ |= 4;
                    this.speed_ = speed;
                }
            }
        }
        return this;
    }
}
