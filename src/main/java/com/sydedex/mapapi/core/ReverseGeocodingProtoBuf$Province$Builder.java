/*
 * Builds Province messages with two optional string fields, name as field 1 and code as field 2,
 * each marked present by bit 1 or 2 of bitField0. Values enter through mergeFromProvince, which
 * copies only the fields the source reports present, or through mergeFromStream, which reads wire
 * tags 10 and 18. buildPartial copies both values and the set presence bits into a new Province,
 * and build also throws when that Province's a() returns false. The one-letter overrides only
 * route to these methods and to cloneImpl.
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
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;

public final class ReverseGeocodingProtoBuf$Province$Builder extends GeneratedMessage$Builder
  implements ReverseGeocodingProtoBuf$ProvinceOrBuilder
{
  // Presence bits for name (1) and code (2)
  private int bitField0;
  /**
   * Holds a String after mergeFromProvince, or whatever input.c() returns after mergeFromStream;
   * the empty string while unset.
   */
  private Object name = "";

  private Object code = "";

  ReverseGeocodingProtoBuf$Province$Builder(GeneratedMessage$BuilderParent parent, byte dummy) {
    this(parent);
  }

  static ReverseGeocodingProtoBuf$Province$Builder create() {
    return new ReverseGeocodingProtoBuf$Province$Builder();
  }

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
    return ReverseGeocodingProtoBuf$Province.getDefaultInstance();
  }

  @Override
  public final Descriptors$Descriptor j_()
  {
    return ReverseGeocodingProtoBuf$Province.getDescriptor();
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable k_()
  {
    return ReverseGeocodingProtoBuf.provinceFieldAccessorTable;
  }

  /**
   * Both constructors only read Province.k into an unused local; with no message fields there is
   * no field builder to set up.
   */
  ReverseGeocodingProtoBuf$Province$Builder()
  {
    boolean unused = ReverseGeocodingProtoBuf$Province.k;
  }

  private ReverseGeocodingProtoBuf$Province$Builder(GeneratedMessage$BuilderParent parent) {
    super(parent);
    boolean unused = ReverseGeocodingProtoBuf$Province.k;
  }

  /**
   * The clone receives only the fields that the built Province reports through hasName and
   * hasCode.
   */
  private ReverseGeocodingProtoBuf$Province$Builder cloneImpl() {
    return new ReverseGeocodingProtoBuf$Province$Builder().mergeFromProvince(buildPartial());
  }

  private ReverseGeocodingProtoBuf$Province build()
  {
    ReverseGeocodingProtoBuf$Province result = buildPartial();
    if (!result.a()) {
      throw b(result);
    }
    return result;
  }

  /**
   * Values are copied even when unset, bits only when set: with only code merged, bitField0 is 2,
   * so result.name is "" and result.bitField is 2.
   */
  public final ReverseGeocodingProtoBuf$Province buildPartial()
  {
    ReverseGeocodingProtoBuf$Province result = new ReverseGeocodingProtoBuf$Province(this, (byte) 0);
    int from_bitField0_ = this.bitField0;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x1) == 1) {
      to_bitField0_ |= 1;
    }
    result.name = this.name;
    if ((from_bitField0_ & 0x2) == 2) {
      to_bitField0_ |= 2;
    }
    result.code = this.code;
    result.bitField = to_bitField0_;
    m();
    return result;
  }

  private ReverseGeocodingProtoBuf$Province$Builder mergeFromMessage(Message other) {
    if ((other instanceof ReverseGeocodingProtoBuf$Province)) {
      return mergeFromProvince((ReverseGeocodingProtoBuf$Province)other);
    }
    super.a(other);
    return this;
  }

  /**
   * The default instance is skipped; otherwise each field that other has overwrites this builder's
   * value and sets its bit.
   */
  public final ReverseGeocodingProtoBuf$Province$Builder mergeFromProvince(ReverseGeocodingProtoBuf$Province other)
  {
    if (other == ReverseGeocodingProtoBuf$Province.getDefaultInstance()) {
      return this;
    }
    if (other.hasName()) {
      // A null value throws before the bit is set; since name is handled first, a throw on code
      // leaves name already merged.
      String name = other.getName();
      if (name == null) {
        throw new NullPointerException();
      }
      this.bitField0 |= 1;
      this.name = name;
      q();
    }
    if (other.hasCode()) {
      String code = other.getCode();
      if (code == null) {
        throw new NullPointerException();
      }
      this.bitField0 |= 2;
      this.code = code;
      q();
    }
    d(other.j);
    return this;
  }

  /**
   * Performs no check and always reports true.
   */
  @Override
  public final boolean a()
  {
    return true;
  }

  private ReverseGeocodingProtoBuf$Province$Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    // Loops until tag 0 or a false result from the fallback; unknownFields starts from this.c and
    // is stored back through c(...) before returning.
    UnknownFieldSet$Builder unknownFields = UnknownFieldSet.a(this.c);
    while (true)
    {
      int tag = input.a();
      switch (tag) {
      case 0:
        // end of input
        c(unknownFields.b());
        q();

        return this;
      // 10 is (1 << 3) | 2 for name and 18 is (2 << 3) | 2 for code; a repeated tag overwrites, so
      // the last value wins.
      case 10:
        this.bitField0 |= 1;
        this.name = input.c();
        break;
      case 18:
        this.bitField0 |= 2;
        this.code = input.c();
        break;
      default:
        if (a(input, unknownFields, extensionRegistry, tag)) break;
        c(unknownFields.b());
        q();

        return this;
      }
    }
  }
}
