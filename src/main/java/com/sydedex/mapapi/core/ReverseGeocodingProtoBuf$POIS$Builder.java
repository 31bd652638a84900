/*
 * Builds POIS messages, whose only field is a repeated list of CommonProtoBuf$POI entries under
 * field number 1. Entries live either in the plain list pois or, once getPoisFieldBuilder has run,
 * in the RepeatedFieldBuilder poisBuilder, with pois then set to null; the list-touching methods
 * branch on which store is in use. The plain list is copy-on-write: bit 1 of bitField0 marks it as
 * a private ArrayList, and ensurePoisIsMutable copies it before any add. buildPartial freezes the
 * list and hands it to the new message, while mergeFromPois and mergeFromStream append entries.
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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReverseGeocodingProtoBuf$POIS$Builder extends GeneratedMessage$Builder
  implements ReverseGeocodingProtoBuf$POISOrBuilder
{
  // Bit 1 set while pois is a private mutable copy
  private int bitField0;
  /**
   * Starts as the shared empty list; while bit 1 is clear the list is treated as borrowed and is
   * copied before any change.
   */
  private List pois = Collections.emptyList();

  // Used instead of pois once field builders are in use
  private RepeatedFieldBuilder poisBuilder;

  ReverseGeocodingProtoBuf$POIS$Builder(GeneratedMessage$BuilderParent parent, byte dummy) {
    this(parent);
  }

  static ReverseGeocodingProtoBuf$POIS$Builder create() {
    return new ReverseGeocodingProtoBuf$POIS$Builder();
  }

  /**
   * These overrides only redirect the superclass entry points to mergeFromStream,
   * mergeFromMessage, cloneImpl, buildPartial or build.
   */
  @Override
  public final AbstractMessage$Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final AbstractMessage$Builder a(Message other) {
    return mergeFromMessage(other);
  }

  @Override
  public final AbstractMessage$Builder b() {
    return cloneImpl();
  }

  @Override
  public final AbstractMessageLite$Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final AbstractMessageLite$Builder c() {
    return cloneImpl();
  }

  @Override
  public final Message$Builder c(Message other) {
    return mergeFromMessage(other);
  }

  @Override
  public final MessageLite$Builder c(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final Object clone() {
    return cloneImpl();
  }

  @Override
  public final GeneratedMessage$Builder g() {
    return cloneImpl();
  }

  @Override
  public final Message h() {
    return buildPartial();
  }

  @Override
  public final Message i() {
    return build();
  }

  @Override
  public final MessageLite j() {
    return build();
  }

  @Override
  public final Message p()
  {
    return ReverseGeocodingProtoBuf$POIS.getDefaultInstance();
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable k_()
  {
    return ReverseGeocodingProtoBuf.poisFieldAccessorTable;
  }

  ReverseGeocodingProtoBuf$POIS$Builder() {
    maybeForceBuilderInitialization();
  }

  private ReverseGeocodingProtoBuf$POIS$Builder(GeneratedMessage$BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }

  /**
   * Switches to field-builder mode at construction only when POIS.k is true.
   */
  private void maybeForceBuilderInitialization() {
    if (ReverseGeocodingProtoBuf$POIS.k)
      getPoisFieldBuilder();
  }

  /**
   * With POIS.k false, buildPartial freezes pois and clears bit 1, so the clone adopts that same
   * frozen list and each side copies it before its next add.
   */
  private ReverseGeocodingProtoBuf$POIS$Builder cloneImpl()
  {
    return new ReverseGeocodingProtoBuf$POIS$Builder().mergeFromPois(buildPartial());
  }

  @Override
  public final Descriptors$Descriptor j_()
  {
    return ReverseGeocodingProtoBuf$POIS.getDescriptor();
  }

  /**
   * Throws what b(result) returns when any entry's a() check fails.
   */
  private ReverseGeocodingProtoBuf$POIS build()
  {
    ReverseGeocodingProtoBuf$POIS result = buildPartial();
    if (!result.a()) {
      throw b(result);
    }
    return result;
  }

  /**
   * A privately owned list is wrapped unmodifiable and bit 1 cleared before sharing, so the next
   * add in this builder copies it instead of changing the built message.
   */
  public final ReverseGeocodingProtoBuf$POIS buildPartial()
  {
    ReverseGeocodingProtoBuf$POIS result = new ReverseGeocodingProtoBuf$POIS(this, (byte) 0);
    if (this.poisBuilder == null) {
      // With bit 1 clear the list is the empty default, a list adopted from a message, or one
      // frozen by an earlier buildPartial, and it is passed on unwrapped.
      if ((this.bitField0 & 0x1) == 1) {
        this.pois = Collections.unmodifiableList(this.pois);
        this.bitField0 &= -2;
      }
      result.pois = this.pois;
    } else {
      result.pois = this.poisBuilder.d();
    }
    m();
    return result;
  }

  private ReverseGeocodingProtoBuf$POIS$Builder mergeFromMessage(Message other) {
    if ((other instanceof ReverseGeocodingProtoBuf$POIS)) {
      return mergeFromPois((ReverseGeocodingProtoBuf$POIS)other);
    }
    super.a(other);
    return this;
  }

  public final ReverseGeocodingProtoBuf$POIS$Builder mergeFromPois(ReverseGeocodingProtoBuf$POIS other)
  {
    if (other == ReverseGeocodingProtoBuf$POIS.getDefaultInstance()) {
      return this;
    }
    if (this.poisBuilder == null) {
      if (!other.pois.isEmpty()) {
        // An empty list simply adopts other's list by reference; otherwise the list is copied
        // first, e.g. 2 own entries plus 3 from other give a new 5-entry ArrayList.
        if (this.pois.isEmpty()) {
          this.pois = other.pois;
          this.bitField0 &= -2;
        }
        else {
          ensurePoisIsMutable();
          this.pois.addAll(other.pois);
        }
        q();
      }
    } else if (!other.pois.isEmpty()) {
      // When poisBuilder.c() is true the builder is dropped and other's list adopted; poisBuilder
      // is nulled first because getPoisFieldBuilder only creates a new one when it is null, and
      // that new one then wraps other's list marked as not owned.
      if (this.poisBuilder.c()) {
        this.poisBuilder.a = null;
        this.poisBuilder = null;
        this.pois = other.pois;
        this.bitField0 &= -2;
        this.poisBuilder = (ReverseGeocodingProtoBuf$POIS.k ? getPoisFieldBuilder() : null);
      }
      else {
        this.poisBuilder.a(other.pois);
      }
    }
    d(other.j);
    return this;
  }

  /**
   * Checks each entry from whichever store is in use and stops at the first whose a() is false; no
   * entries gives true.
   */
  @Override
  public final boolean a()
  {
    for (int i = 0; i < (this.poisBuilder == null ? this.pois.size() : this.poisBuilder.b()); i++) {
      if (!(this.poisBuilder == null ? (CommonProtoBuf$POI)this.pois.get(i) : (CommonProtoBuf$POI)this.poisBuilder.a(i, false)).a()) {
        return false;
      }
    }
    return true;
  }

  private ReverseGeocodingProtoBuf$POIS$Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    // Loops until tag 0, or until the fallback call in the default case returns false;
    // unknownFields starts from this.c and is stored back through c(...) on both exits.
    UnknownFieldSet$Builder unknownFields = UnknownFieldSet.a(this.c);
    while (true) {
      int tag = input.a();
      switch (tag) {
      case 0:
        // end of input
        c(unknownFields.b());
        q();

        return this;
      // 10 is (1 << 3) | 2: field 1 with the length-delimited wire type.
      case 10:
        // field 1: one POI message
        CommonProtoBuf$POI$Builder subBuilder = CommonProtoBuf$POI.newBuilder();
        input.a(subBuilder, extensionRegistry);
        CommonProtoBuf$POI temp = subBuilder.buildPartial();
        if (this.poisBuilder == null) {
          ensurePoisIsMutable();
          this.pois.add(temp);
          q();
        } else {
          this.poisBuilder.a(temp);
        }
        break;
      default:
        // A false result ends parsing just like tag 0.
        if (a(input, unknownFields, extensionRegistry, tag)) break;
        c(unknownFields.b());
        q();

        return this;
      }
    }
  }

  /**
   * Copy-on-write: the first add after adopting or sharing a list copies it into a new ArrayList
   * and sets bit 1, and later adds reuse that copy.
   */
  private void ensurePoisIsMutable() {
    if ((this.bitField0 & 0x1) != 1) {
      this.pois = new ArrayList(this.pois);
      this.bitField0 |= 1;
    }
  }

  /**
   * Hands pois and its ownership bit to the new RepeatedFieldBuilder, then nulls pois, so every
   * later list access must go through poisBuilder.
   */
  private RepeatedFieldBuilder getPoisFieldBuilder() {
    if (this.poisBuilder == null) {
      this.poisBuilder = new RepeatedFieldBuilder(this.pois, (this.bitField0 & 0x1) == 1, o(), this.b);

      this.pois = null;
    }
    return this.poisBuilder;
  }
}
