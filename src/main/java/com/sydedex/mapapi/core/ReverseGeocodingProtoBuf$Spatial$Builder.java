/*
 * Collects the six sub-messages of a Spatial message (province, city, district, roads, pois and
 * crosses) and turns them into a new Spatial. Values come in by merging another Spatial, by
 * parsing length-delimited fields from a CodedInputStream, or through the generic Message path.
 * Each path records the field in presenceBits, where bits 0x1 to 0x20 map to the six fields in
 * that order. Each sub-message is stored either in its plain field or, once it exists, in its
 * SingleFieldBuilder, and the readers check the builder first. buildSpatial copies this state into
 * a new Spatial, buildChecked also rejects a result that is missing a required field, and copy
 * makes a round trip through buildSpatial.
 */
package com.sydedex.mapapi.core;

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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;

public final class ReverseGeocodingProtoBuf$Spatial$Builder extends
        GeneratedMessage$Builder implements
        ReverseGeocodingProtoBuf$SpatialOrBuilder {
    // one bit per field that has been set
    private int presenceBits;
    /**
     * Holds the province only while provinceBuilder is null. Once that builder exists, this field
     * is set to null and the value lives in the builder. City, district, roads, pois and crosses
     * use the same pairing below.
     */
    private ReverseGeocodingProtoBuf$Province province = ReverseGeocodingProtoBuf$Province
            .getDefaultInstance();
    private SingleFieldBuilder provinceBuilder;
    private ReverseGeocodingProtoBuf$City city = ReverseGeocodingProtoBuf$City
            .getDefaultInstance();
    private SingleFieldBuilder cityBuilder;
    private ReverseGeocodingProtoBuf$District district = ReverseGeocodingProtoBuf$District
            .getDefaultInstance();
    private SingleFieldBuilder districtBuilder;
    private ReverseGeocodingProtoBuf$Roads roads = ReverseGeocodingProtoBuf$Roads
            .getDefaultInstance();
    private SingleFieldBuilder roadsBuilder;
    private ReverseGeocodingProtoBuf$POIS pois = ReverseGeocodingProtoBuf$POIS
            .getDefaultInstance();
    private SingleFieldBuilder poisBuilder;
    private ReverseGeocodingProtoBuf$Crosses crosses = ReverseGeocodingProtoBuf$Crosses
            .getDefaultInstance();
    private SingleFieldBuilder crossesBuilder;

    /**
     * Package-level entry that Spatial.a uses to get a builder attached to a parent. The byte
     * argument is ignored and only selects this overload.
     */
    ReverseGeocodingProtoBuf$Spatial$Builder(
            GeneratedMessage$BuilderParent generatedMessage$BuilderParent, byte b) {
        this(generatedMessage$BuilderParent);
    }

    /**
     * Returns an empty builder; Spatial.newBuilder and Spatial.n both route here.
     */
    static ReverseGeocodingProtoBuf$Spatial$Builder create() {
        return new ReverseGeocodingProtoBuf$Spatial$Builder();
    }

    /**
     * The overrides from here down to k_ are bridges to the base builder types. The stream
     * variants all parse through mergeFrom(CodedInputStream, ...), the Message variants go through
     * mergeFrom(Message), and the copying variants go through copy(). h() builds without a
     * required-field check, while i() and j() build with one.
     */
    @Override
    public final AbstractMessage$Builder a(CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return mergeFrom(codedInputStream, extensionRegistryLite);
    }

    @Override
    public final AbstractMessage$Builder a(Message message) {
        return mergeFrom(message);
    }

    @Override
    public final AbstractMessage$Builder b() {
        return copy();
    }

    @Override
    public final AbstractMessageLite$Builder b(CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return mergeFrom(codedInputStream, extensionRegistryLite);
    }

    @Override
    public final AbstractMessageLite$Builder c() {
        return copy();
    }

    @Override
    public final Message$Builder c(Message message) {
        return mergeFrom(message);
    }

    @Override
    public final MessageLite$Builder c(CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return mergeFrom(codedInputStream, extensionRegistryLite);
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final GeneratedMessage$Builder g() {
        return copy();
    }

    @Override
    public final Message h() {
        return buildSpatial();
    }

    @Override
    public final Message i() {
        return buildChecked();
    }

    @Override
    public final MessageLite j() {
        return buildChecked();
    }

    /**
     * Returns the same shared default instance as Spatial.getDefaultInstance, and the descriptor
     * and accessor table below are also the ones the message itself uses.
     */
    @Override
    public final Message p() {
        return ReverseGeocodingProtoBuf$Spatial.getDefaultInstance();
    }

    @Override
    public final Descriptors$Descriptor j_() {
        return ReverseGeocodingProtoBuf$Spatial.getDescriptor();
    }

    @Override
    protected final GeneratedMessage$FieldAccessorTable k_() {
        return ReverseGeocodingProtoBuf.spatialFieldAccessorTable;
    }

    /**
     * Both constructors run maybeForceBuilderInitialization, so whether nested builders are used
     * is settled before any field is touched.
     */
    ReverseGeocodingProtoBuf$Spatial$Builder() {
        maybeForceBuilderInitialization();
    }

    private ReverseGeocodingProtoBuf$Spatial$Builder(
            GeneratedMessage$BuilderParent generatedMessage$BuilderParent) {
        super(generatedMessage$BuilderParent);
        maybeForceBuilderInitialization();
    }

    /**
     * When ReverseGeocodingProtoBuf$Spatial.k is true, wraps each plain sub-message in a
     * SingleFieldBuilder and sets the plain field to null, so later reads and writes take the
     * builder branch in every method. When it is false, nothing changes and the plain fields stay
     * in use. The null checks keep an existing builder from being replaced.
     */
    private void maybeForceBuilderInitialization() {
        if (ReverseGeocodingProtoBuf$Spatial.k) {
            if (this.provinceBuilder == null) {
                this.provinceBuilder = new SingleFieldBuilder(
                        this.province, o(), b);
                this.province = null;
            }
            if (this.cityBuilder == null) {
                this.cityBuilder = new SingleFieldBuilder(
                        this.city, o(), b);
                this.city = null;
            }
            if (this.districtBuilder == null) {
                this.districtBuilder = new SingleFieldBuilder(
                        this.district, o(), b);
                this.district = null;
            }
            if (this.roadsBuilder == null) {
                this.roadsBuilder = new SingleFieldBuilder(
                        this.roads, o(), b);
                this.roads = null;
            }
            if (this.poisBuilder == null) {
                this.poisBuilder = new SingleFieldBuilder(
                        this.pois, o(), b);
                this.pois = null;
            }
            if (this.crossesBuilder == null) {
                this.crossesBuilder = new SingleFieldBuilder(
                        this.crosses, o(), b);
                this.crosses = null;
            }
        }
    }

    /**
     * A Spatial takes the field-by-field merge below; any other message type is passed to the
     * superclass's a(Message).
     */
    private ReverseGeocodingProtoBuf$Spatial$Builder mergeFrom(Message message) {
        ReverseGeocodingProtoBuf$Spatial$Builder builder = this;
        if (message instanceof ReverseGeocodingProtoBuf$Spatial) {
            builder = mergeFrom((ReverseGeocodingProtoBuf$Spatial) message);
        } else {
            super.a(message);
        }
        return builder;
    }

    public final ReverseGeocodingProtoBuf$Spatial$Builder mergeFrom(
            ReverseGeocodingProtoBuf$Spatial spatial) {
        // The identity comparison makes merging the shared default instance a no-op that leaves
        // the presence bits untouched. A non-default Spatial with no fields set is still walked
        // field by field, but nothing changes.
        if (spatial != ReverseGeocodingProtoBuf$Spatial.getDefaultInstance()) {
            if (spatial.hasProvince()) {
                ReverseGeocodingProtoBuf$Province mergeProvince = spatial.province;
                if (this.provinceBuilder == null) {
                    // The incoming value replaces the local one outright when the local province
                    // is unset or is still the default instance. Otherwise a new Province builder
                    // is seeded with the local value and mergeFromProvince is applied with the
                    // incoming one. For example, an unset local province simply becomes P2, while
                    // a set local P1 becomes P1 with P2 merged in. The other five fields follow
                    // the same rule with their own bits.
                    if ((this.presenceBits & 0x1) != 1
                            || this.province == ReverseGeocodingProtoBuf$Province
                                    .getDefaultInstance()) {
                        this.province = mergeProvince;
                    } else {
                        this.province = ReverseGeocodingProtoBuf$Province
                                .newBuilder(this.province)
                                .mergeFromProvince(mergeProvince).buildPartial();
                    }
                    q();
                } else {
                    // When a nested builder exists, the incoming value goes to provinceBuilder.b
                    // instead of the plain field.
                    this.provinceBuilder.b(mergeProvince);
                }
                // The bit is set after either branch, so a merged-in province counts as present
                // afterwards.
                this.presenceBits |= 0x1;
            }
            if (spatial.hasCity()) {
                ReverseGeocodingProtoBuf$City mergeCity = spatial.city;
                if (this.cityBuilder == null) {
                    if ((this.presenceBits & 0x2) != 2
                            || this.city == ReverseGeocodingProtoBuf$City.getDefaultInstance()) {
                        this.city = mergeCity;
                    } else {
                        this.city = ReverseGeocodingProtoBuf$City
                                .newBuilder(this.city).mergeCity(mergeCity).buildPartial();
                    }
                    q();
                } else {
                    this.cityBuilder.b(mergeCity);
                }
                this.presenceBits |= 0x2;
            }
            if (spatial.hasDistrict()) {
                ReverseGeocodingProtoBuf$District mergeDistrict = spatial.district;
                if (this.districtBuilder == null) {
                    if ((this.presenceBits & 0x4) != 4
                            || this.district == ReverseGeocodingProtoBuf$District
                                    .getDefaultInstance()) {
                        this.district = mergeDistrict;
                    } else {
                        this.district = ReverseGeocodingProtoBuf$District
                                .newBuilder(this.district).mergeDistrict(mergeDistrict)
                                .buildDistrict();
                    }
                    q();
                } else {
                    this.districtBuilder.b(mergeDistrict);
                }
                this.presenceBits |= 0x4;
            }
            if (spatial.hasRoads()) {
                ReverseGeocodingProtoBuf$Roads mergeRoads = spatial.roads;
                if (this.roadsBuilder == null) {
                    if ((this.presenceBits & 0x8) != 8
                            || this.roads == ReverseGeocodingProtoBuf$Roads.getDefaultInstance()) {
                        this.roads = mergeRoads;
                    } else {
                        this.roads = ReverseGeocodingProtoBuf$Roads
                                .newBuilder(this.roads).mergeFrom(mergeRoads).buildPartial();
                    }
                    q();
                } else {
                    this.roadsBuilder.b(mergeRoads);
                }
                this.presenceBits |= 0x8;
            }
            if (spatial.hasPois()) {
                ReverseGeocodingProtoBuf$POIS mergePois = spatial.pois;
                if (this.poisBuilder == null) {
                    if ((this.presenceBits & 0x10) != 16
                            || this.pois == ReverseGeocodingProtoBuf$POIS.getDefaultInstance()) {
                        this.pois = mergePois;
                    } else {
                        this.pois = ReverseGeocodingProtoBuf$POIS
                                .newBuilder(this.pois).mergeFromPois(mergePois).buildPartial();
                    }
                    q();
                } else {
                    this.poisBuilder.b(mergePois);
                }
                this.presenceBits |= 0x10;
            }
            if (spatial.hasCrosses()) {
                ReverseGeocodingProtoBuf$Crosses mergeCrosses = spatial.crosses;
                if (this.crossesBuilder == null) {
                    if ((this.presenceBits & 0x20) != 32
                            || this.crosses == ReverseGeocodingProtoBuf$Crosses
                                    .getDefaultInstance()) {
                        this.crosses = mergeCrosses;
                    } else {
                        this.crosses = ReverseGeocodingProtoBuf$Crosses
                                .newBuilder(this.crosses).mergeCrosses(mergeCrosses)
                                .buildCrosses();
                    }
                    q();
                } else {
                    this.crossesBuilder.b(mergeCrosses);
                }
                this.presenceBits |= 0x20;
            }
            d(spatial.j);
        }
        return this;
    }

    /**
     * Province, city and district must be present. Roads, pois and crosses are optional, but when
     * present each must itself report a() as true. For example, a builder holding only province
     * and city returns false, and adding district with no optional fields makes it true.
     */
    @Override
    public final boolean a() {
        return hasProvince() && hasCity() && hasDistrict()
                && (!(hasRoads() && !getRoads().a()))
                && (!(hasPois() && !getPois().a()))
                && (!(hasCrosses() && !getCrosses().a()));
    }

    /**
     * Reads tag after tag until it meets tag 0 or a tag that a(...) declines. Each known tag is a
     * field number shifted left three bits, plus wire type 2 (length-delimited). For example, 10 =
     * 1 << 3 | 2 is province, 26 = 3 << 3 | 2 is district and 50 = 6 << 3 | 2 is crosses. Both
     * exit paths pass unknownFields.b() to c and call q() before returning this.
     */
    private ReverseGeocodingProtoBuf$Spatial$Builder mergeFrom(CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        UnknownFieldSet$Builder unknownFields = UnknownFieldSet.a(c);
        while (true) {
            int tag = codedInputStream.a();
            // tag 0 marks the end of the input
            switch (tag) {
                case 0:
                    c(unknownFields.b());
                    q();
                    return this;
                case 10:
                    // If a province is already present, it is first passed to mergeFromProvince on
                    // the fresh sub-builder, so a repeated occurrence in the stream is read on top
                    // of the earlier value. The result is built with buildPartial and stored in
                    // whichever of province or provinceBuilder is active. The other five cases
                    // follow the same pattern.
                    ReverseGeocodingProtoBuf$Province$Builder provinceSubBuilder = ReverseGeocodingProtoBuf$Province
                            .newBuilder();
                    if (hasProvince()) {
                        provinceSubBuilder.mergeFromProvince(provinceBuilder == null ? province
                                : (ReverseGeocodingProtoBuf$Province) provinceBuilder.b());
                    }
                    codedInputStream.a(provinceSubBuilder, extensionRegistryLite);
                    ReverseGeocodingProtoBuf$Province parsedProvince = provinceSubBuilder.buildPartial();
                    if (this.provinceBuilder == null) {
                        this.province = parsedProvince;
                        q();
                    } else {
                        this.provinceBuilder.a(parsedProvince);
                    }
                    this.presenceBits |= 0x1;
                    break;
                case 18:
                    ReverseGeocodingProtoBuf$City$Builder citySubBuilder = ReverseGeocodingProtoBuf$City
                            .newBuilder();
                    if (hasCity()) {
                        citySubBuilder
                                .mergeCity(cityBuilder == null ? city
                                        : (ReverseGeocodingProtoBuf$City) cityBuilder.b());
                    }
                    codedInputStream.a(citySubBuilder, extensionRegistryLite);
                    ReverseGeocodingProtoBuf$City parsedCity = citySubBuilder.buildPartial();
                    if (this.cityBuilder == null) {
                        this.city = parsedCity;
                        q();
                    } else {
                        this.cityBuilder.a(parsedCity);
                    }
                    this.presenceBits |= 0x2;
                    break;
                case 26:
                    ReverseGeocodingProtoBuf$District$Builder districtSubBuilder = ReverseGeocodingProtoBuf$District
                            .newBuilder();
                    if (hasDistrict()) {
                        districtSubBuilder
                                .mergeDistrict(districtBuilder == null ? district
                                        : (ReverseGeocodingProtoBuf$District) districtBuilder
                                                .b());
                    }
                    codedInputStream.a(districtSubBuilder, extensionRegistryLite);
                    ReverseGeocodingProtoBuf$District parsedDistrict = districtSubBuilder.buildDistrict();
                    if (this.districtBuilder == null) {
                        this.district = parsedDistrict;
                        q();
                    } else {
                        this.districtBuilder.a(parsedDistrict);
                    }
                    this.presenceBits |= 0x4;
                    break;
                case 34:
                    ReverseGeocodingProtoBuf$Roads$Builder roadsSubBuilder = ReverseGeocodingProtoBuf$Roads
                            .newBuilder();
                    if (hasRoads()) {
                        // getRoads already chooses between the nested builder and the plain field,
                        // which the province, city and district cases do inline.
                        roadsSubBuilder.mergeFrom(getRoads());
                    }
                    codedInputStream.a(roadsSubBuilder, extensionRegistryLite);
                    ReverseGeocodingProtoBuf$Roads parsedRoads = roadsSubBuilder.buildPartial();
                    if (this.roadsBuilder == null) {
                        this.roads = parsedRoads;
                        q();
                    } else {
                        this.roadsBuilder.a(parsedRoads);
                    }
                    this.presenceBits |= 0x8;
                    break;
                case 42:
                    ReverseGeocodingProtoBuf$POIS$Builder poisSubBuilder = ReverseGeocodingProtoBuf$POIS
                            .newBuilder();
                    if (hasPois()) {
                        poisSubBuilder.mergeFromPois(getPois());
                    }
                    codedInputStream.a(poisSubBuilder, extensionRegistryLite);
                    ReverseGeocodingProtoBuf$POIS parsedPois = poisSubBuilder.buildPartial();
                    if (this.poisBuilder == null) {
                        this.pois = parsedPois;
                        q();
                    } else {
                        this.poisBuilder.a(parsedPois);
                    }
                    this.presenceBits |= 0x10;
                    break;
                case 50:
                    ReverseGeocodingProtoBuf$Crosses$Builder crossesSubBuilder = ReverseGeocodingProtoBuf$Crosses
                            .newBuilder();
                    if (hasCrosses()) {
                        crossesSubBuilder.mergeCrosses(getCrosses());
                    }
                    codedInputStream.a(crossesSubBuilder, extensionRegistryLite);
                    ReverseGeocodingProtoBuf$Crosses parsedCrosses = crossesSubBuilder.buildCrosses();
                    if (this.crossesBuilder == null) {
                        this.crosses = parsedCrosses;
                        q();
                    } else {
                        this.crossesBuilder.a(parsedCrosses);
                    }
                    this.presenceBits |= 0x20;
                    break;
                // Any other tag, including one for a field this schema does not define, goes to
                // a(...) together with unknownFields. A true result continues the loop, and a
                // false one ends parsing the same way tag 0 does.
                default:
                    if (a(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                        break;
                    }
                    c(unknownFields.b());
                    q();
                    return this;
            }
        }
    }

    /**
     * Each presence test masks one bit and compares the result with that mask: 0x1 province, 0x2
     * city, 0x4 district, 0x8 roads, 0x10 pois, 0x20 crosses.
     */
    private boolean hasProvince() {
        return (this.presenceBits & 0x1) == 1;
    }

    private boolean hasCity() {
        return (this.presenceBits & 0x2) == 2;
    }

    private boolean hasDistrict() {
        return (this.presenceBits & 0x4) == 4;
    }

    private boolean hasRoads() {
        return (this.presenceBits & 0x8) == 8;
    }

    /**
     * Returns the nested builder's value via b() when a builder exists, and the plain field
     * otherwise. An unset field still returns whatever is stored, so callers check hasRoads first;
     * getPois and getCrosses work the same way.
     */
    private ReverseGeocodingProtoBuf$Roads getRoads() {
        return this.roadsBuilder == null ? this.roads
                : (ReverseGeocodingProtoBuf$Roads) this.roadsBuilder.b();
    }

    private boolean hasPois() {
        return (this.presenceBits & 0x10) == 16;
    }

    private ReverseGeocodingProtoBuf$POIS getPois() {
        return this.poisBuilder == null ? this.pois
                : (ReverseGeocodingProtoBuf$POIS) this.poisBuilder.b();
    }

    private boolean hasCrosses() {
        return (this.presenceBits & 0x20) == 32;
    }

    private ReverseGeocodingProtoBuf$Crosses getCrosses() {
        return this.crossesBuilder == null ? this.crosses
                : (ReverseGeocodingProtoBuf$Crosses) this.crossesBuilder.b();
    }

    /**
     * Builds a Spatial from the current state and merges it into a fresh builder, so the copy
     * shares no SingleFieldBuilder with this one. buildSpatial returns a newly created object,
     * never the default instance, so the merge is not skipped and every present field carries
     * over.
     */
    private ReverseGeocodingProtoBuf$Spatial$Builder copy() {
        return new ReverseGeocodingProtoBuf$Spatial$Builder().mergeFrom(buildSpatial());
    }

    /**
     * Builds first and then calls the message's a(). If a required field is missing, it throws
     * what b(...) returns instead of returning the result.
     */
    private ReverseGeocodingProtoBuf$Spatial buildChecked() {
        ReverseGeocodingProtoBuf$Spatial buildSpatial = buildSpatial();
        if (buildSpatial.a()) {
            return buildSpatial;
        }
        throw b(buildSpatial);
    }

    /**
     * Copies each presence bit into i one at a time, and takes each sub-message from its nested
     * builder via c() when one exists, or from the plain field otherwise. Sub-messages are
     * assigned even when their bit is clear, so an unset field carries whatever the builder holds.
     * For example, presenceBits 0x5 gives i = 0x5: province and district report present, while
     * city is still assigned but reports absent.
     */
    public final ReverseGeocodingProtoBuf$Spatial buildSpatial() {
        int i = 0x0;
        ReverseGeocodingProtoBuf$Spatial reverseGeocodingProtoBuf$Spatial = new ReverseGeocodingProtoBuf$Spatial(
                this, (byte) 0);
        int fromBits = this.presenceBits;
        if ((fromBits & 0x1) == 1) {
            i = 0x1;
        }
        if (this.provinceBuilder == null) {
            reverseGeocodingProtoBuf$Spatial.province = this.province;
        } else {
            reverseGeocodingProtoBuf$Spatial.province = (ReverseGeocodingProtoBuf$Province) this.provinceBuilder
                    .c();
        }
        if ((fromBits & 0x2) == 2) {
            i |= 0x2;
        }
        if (this.cityBuilder == null) {
            reverseGeocodingProtoBuf$Spatial.city = this.city;
        } else {
            reverseGeocodingProtoBuf$Spatial.city = (ReverseGeocodingProtoBuf$City) this.cityBuilder
                    .c();
        }
        if ((fromBits & 0x4) == 4) {
            i |= 0x4;
        }
        if (this.districtBuilder == null) {
            reverseGeocodingProtoBuf$Spatial.district = this.district;
        } else {
            reverseGeocodingProtoBuf$Spatial.district = (ReverseGeocodingProtoBuf$District) this.districtBuilder
                    .c();
        }
        if ((fromBits & 0x8) == 8) {
            i |= 0x8;
        }
        if (this.roadsBuilder == null) {
            reverseGeocodingProtoBuf$Spatial.roads = this.roads;
        } else {
            reverseGeocodingProtoBuf$Spatial.roads = (ReverseGeocodingProtoBuf$Roads) this.roadsBuilder
                    .c();
        }
        if ((fromBits & 0x10) == 16) {
            i |= 0x10;
        }
        if (this.poisBuilder == null) {
            reverseGeocodingProtoBuf$Spatial.pois = this.pois;
        } else {
            reverseGeocodingProtoBuf$Spatial.pois = (ReverseGeocodingProtoBuf$POIS) this.poisBuilder
                    .c();
        }
        if ((fromBits & 0x20) == 32) {
            i |= 0x20;
        }
        if (this.crossesBuilder == null) {
            reverseGeocodingProtoBuf$Spatial.crosses = this.crosses;
        } else {
            reverseGeocodingProtoBuf$Spatial.crosses = (ReverseGeocodingProtoBuf$Crosses) this.crossesBuilder
                    .c();
        }
        reverseGeocodingProtoBuf$Spatial.presenceBits = i;
        m();
        return reverseGeocodingProtoBuf$Spatial;
    }
}
