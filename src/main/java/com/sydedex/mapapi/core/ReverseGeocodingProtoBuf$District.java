/*
 * Holds one immutable district message with five optional string fields, numbered 1 to 5 on the
 * wire, each counted as present only while its bit in bitField0 is set. Every string field keeps
 * whichever form it last had, String or ByteString, and the getters convert between the two on
 * demand, sometimes storing the converted form back. The write method a(CodedOutputStream) calls
 * b() first, then emits the present fields in field order and finally this.j, while b() adds up
 * the same fields and memoizes the total. Copies and new messages go through the nested Builder,
 * and the static block builds the shared default instance.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;

public final class ReverseGeocodingProtoBuf$District extends GeneratedMessage
  implements ReverseGeocodingProtoBuf$DistrictOrBuilder
{
  // Presence bits for fields 1..5
  int bitField0;
  // Each string field holds either a String or a UTF-8 ByteString
  Object name;
  Object code;
  Object cityCode;
  Object zip;
  Object shortName;
  /**
   * Stays -1 until a() first runs; a() only ever stores 1 here, because this message makes no
   * check that can fail.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 means not yet computed; once b() stores a total, later calls return it without recomputing.
   */
  private int memoizedSerializedSize = -1;
  /**
   * Shared empty message returned by both p() and getDefaultInstance().
   */
  private static final ReverseGeocodingProtoBuf$District defaultInstance;

  /**
   * Gives the Builder access to the private constructor; the byte argument is ignored.
   */
  ReverseGeocodingProtoBuf$District(ReverseGeocodingProtoBuf$District$Builder builder, byte dummy) {
    this(builder);
  }

  @Override
  protected final Message$Builder a(GeneratedMessage$BuilderParent parent)
  {
    return new ReverseGeocodingProtoBuf$District$Builder(parent, (byte) 0);
  }

  @Override
  public final Message$Builder n()
  {
    return ReverseGeocodingProtoBuf$District$Builder.create();
  }

  /**
   * Returns a fresh builder already holding this message's fields, copied in by mergeFromDistrict.
   */
  @Override
  public final MessageLite$Builder o() {
    return ReverseGeocodingProtoBuf$District$Builder.create().mergeFromDistrict(this);
  }

  @Override
  public final Message p()
  {
    return defaultInstance;
  }

  private ReverseGeocodingProtoBuf$District(ReverseGeocodingProtoBuf$District$Builder builder) {
    super(builder);
  }

  /**
   * Used only by the static block, to create the default instance without a builder behind it.
   */
  private ReverseGeocodingProtoBuf$District() {
  }

  public static ReverseGeocodingProtoBuf$District getDefaultInstance() {
    return defaultInstance;
  }

  public static final Descriptors$Descriptor getDescriptor()
  {
    return ReverseGeocodingProtoBuf.districtDescriptor;
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable i_()
  {
    return ReverseGeocodingProtoBuf.districtFieldAccessorTable;
  }

  /**
   * Each hasX tests one bit of bitField0: name 0x1, code 0x2, cityCode 0x4, zip 0x8, shortName
   * 0x10.
   */
  public final boolean hasName() {
    return (this.bitField0 & 0x1) == 1;
  }

  /**
   * A stored String is returned as is; otherwise the String comes from bs.a() and is stored back
   * only when Internal.a(bs) returns true, so bytes failing that test are converted again on every
   * call.
   */
  public final String getName()
  {
    Object ref = this.name;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;

    String s = bs.a();
    if (Internal.a(bs)) {
      this.name = s;
    }
    return s;
  }

  /**
   * Always replaces a String with its ByteString from ByteString.a, so writing and sizing reuse
   * the bytes; a later getName call then takes the ByteString branch again.
   */
  private ByteString getNameBytes()
  {
    Object ref = this.name;
    if ((ref instanceof String)) {
      ByteString b = ByteString.a((String)ref);
      this.name = b;
      return b;
    }
    return (ByteString)ref;
  }

  /**
   * The code, cityCode, zip and shortName accessors below follow the same String/ByteString
   * pattern as name.
   */
  public final boolean hasCode() {
    return (this.bitField0 & 0x2) == 2;
  }

  public final String getCode() {
    Object ref = this.code;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;

    String s = bs.a();
    if (Internal.a(bs)) {
      this.code = s;
    }
    return s;
  }

  private ByteString getCodeBytes()
  {
    Object ref = this.code;
    if ((ref instanceof String)) {
      ByteString b = ByteString.a((String)ref);
      this.code = b;
      return b;
    }
    return (ByteString)ref;
  }

  public final boolean hasCityCode() {
    return (this.bitField0 & 0x4) == 4;
  }

  public final String getCityCode() {
    Object ref = this.cityCode;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;

    String s = bs.a();
    if (Internal.a(bs)) {
      this.cityCode = s;
    }
    return s;
  }

  private ByteString getCityCodeBytes()
  {
    Object ref = this.cityCode;
    if ((ref instanceof String)) {
      ByteString b = ByteString.a((String)ref);
      this.cityCode = b;
      return b;
    }
    return (ByteString)ref;
  }

  public final boolean hasZip() {
    return (this.bitField0 & 0x8) == 8;
  }

  public final String getZip() {
    Object ref = this.zip;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;

    String s = bs.a();
    if (Internal.a(bs)) {
      this.zip = s;
    }
    return s;
  }

  private ByteString getZipBytes()
  {
    Object ref = this.zip;
    if ((ref instanceof String)) {
      ByteString b = ByteString.a((String)ref);
      this.zip = b;
      return b;
    }
    return (ByteString)ref;
  }

  public final boolean hasShortName() {
    return (this.bitField0 & 0x10) == 16;
  }

  public final String getShortName() {
    Object ref = this.shortName;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;

    String s = bs.a();
    if (Internal.a(bs)) {
      this.shortName = s;
    }
    return s;
  }

  private ByteString getShortNameBytes()
  {
    Object ref = this.shortName;
    if ((ref instanceof String)) {
      ByteString b = ByteString.a((String)ref);
      this.shortName = b;
      return b;
    }
    return (ByteString)ref;
  }

  /**
   * After the first call the answer comes from the cache; no field is checked, so the result is
   * always true.
   */
  @Override
  public final boolean a()
  {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void a(CodedOutputStream output)
    throws IOException
  {
    // Runs b() before writing anything, so the memoized size is filled in first.
    b();
    if ((this.bitField0 & 0x1) == 1) {
      output.a(1, getNameBytes());
    }
    if ((this.bitField0 & 0x2) == 2) {
      output.a(2, getCodeBytes());
    }
    if ((this.bitField0 & 0x4) == 4) {
      output.a(3, getCityCodeBytes());
    }
    if ((this.bitField0 & 0x8) == 8) {
      output.a(4, getZipBytes());
    }
    if ((this.bitField0 & 0x10) == 16) {
      output.a(5, getShortNameBytes());
    }
    this.j.a(output);
  }

  /**
   * Sums CodedOutputStream.b over the same present fields that a(CodedOutputStream) writes, adds
   * this.j.b(), and caches the total.
   */
  @Override
  public final int b()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if ((this.bitField0 & 0x1) == 1) {
      size += CodedOutputStream.b(1, getNameBytes());
    }
    if ((this.bitField0 & 0x2) == 2) {
      size += CodedOutputStream.b(2, getCodeBytes());
    }
    if ((this.bitField0 & 0x4) == 4) {
      size += CodedOutputStream.b(3, getCityCodeBytes());
    }
    if ((this.bitField0 & 0x8) == 8) {
      size += CodedOutputStream.b(4, getZipBytes());
    }
    if ((this.bitField0 & 0x10) == 16) {
      size += CodedOutputStream.b(5, getShortNameBytes());
    }
    size += this.j.b();
    this.memoizedSerializedSize = size;
    return size;
  }

  public static ReverseGeocodingProtoBuf$District$Builder newBuilder() {
    return ReverseGeocodingProtoBuf$District$Builder.create();
  }

  /**
   * Starts a builder holding a copy of prototype's fields through mergeFromDistrict.
   */
  public static ReverseGeocodingProtoBuf$District$Builder newBuilder(ReverseGeocodingProtoBuf$District prototype) {
    return ReverseGeocodingProtoBuf$District$Builder.create().mergeFromDistrict(prototype);
  }

  /**
   * The default instance keeps bitField0 at 0, so every hasX returns false and every getX returns
   * the empty string rather than hitting a null field.
   */
  static
  {
    defaultInstance = new ReverseGeocodingProtoBuf$District();

    defaultInstance.name = "";
    defaultInstance.code = "";
    defaultInstance.cityCode = "";
    defaultInstance.zip = "";
    defaultInstance.shortName = "";
  }
}
