/*
 * Builds District messages with five optional text fields (name, code, cityCode, zip and
 * shortName), tracked by bits 0x1, 0x2, 0x4, 0x8 and 0x10 of bitField0. Values arrive either by
 * merging a District, which copies only the fields that message reports present, or by parsing
 * tags 10 to 42 from a CodedInputStream, which stores each read value and sets its bit.
 * buildPartial copies all five values and the present bits into a new District regardless of which
 * bits are set. The builder's own a() always returns true, so buildChecked fails only when the
 * built District's a() reports false.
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

public final class ReverseGeocodingProtoBuf$District$Builder extends GeneratedMessage$Builder
  implements ReverseGeocodingProtoBuf$DistrictOrBuilder
{
  /**
   * Presence bits in field order: 0x1 name, 0x2 code, 0x4 cityCode, 0x8 zip and 0x10 shortName.
   */
  private int bitField0;
  /**
   * Every field starts as an empty string, so an unset field still copies "" into the built
   * message; each is typed Object because parsing stores what input.c() returns, while merging
   * stores a String.
   */
  private Object name = "";
  private Object code = "";
  private Object cityCode = "";
  private Object zip = "";
  private Object shortName = "";

  ReverseGeocodingProtoBuf$District$Builder(GeneratedMessage$BuilderParent parent, byte unused)
  {
    this(parent);
  }

  /**
   * Static factory returning an empty builder.
   */
  static ReverseGeocodingProtoBuf$District$Builder access$2100()
  {
    return new ReverseGeocodingProtoBuf$District$Builder();
  }

  @Override
  public final AbstractMessage$Builder a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
  {
    return mergeFromStream(input, registry);
  }

  @Override
  public final AbstractMessage$Builder a(Message message)
  {
    return mergeFrom(message);
  }

  @Override
  public final AbstractMessage$Builder b()
  {
    return cloneBuilder();
  }

  @Override
  public final AbstractMessageLite$Builder b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
  {
    return mergeFromStream(input, registry);
  }

  @Override
  public final AbstractMessageLite$Builder c()
  {
    return cloneBuilder();
  }

  @Override
  public final Message$Builder c(Message message)
  {
    return mergeFrom(message);
  }

  @Override
  public final MessageLite$Builder c(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
  {
    return mergeFromStream(input, registry);
  }

  @Override
  public final Object clone()
  {
    return cloneBuilder();
  }

  @Override
  public final GeneratedMessage$Builder g()
  {
    return cloneBuilder();
  }

  @Override
  public final Message h()
  {
    return buildPartial();
  }

  @Override
  public final Message i()
  {
    return buildChecked();
  }

  @Override
  public final MessageLite j()
  {
    return buildChecked();
  }

  @Override
  public final Message p()
  {
    return ReverseGeocodingProtoBuf$District.getDefaultInstance();
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable k_()
  {
    return ReverseGeocodingProtoBuf.districtFieldAccessorTable;
  }

  ReverseGeocodingProtoBuf$District$Builder()
  {
    boolean forceFieldBuilders = ReverseGeocodingProtoBuf$District.k;
  }

  private ReverseGeocodingProtoBuf$District$Builder(GeneratedMessage$BuilderParent parent)
  {
    super(parent);
    boolean forceFieldBuilders = ReverseGeocodingProtoBuf$District.k;
  }

  private ReverseGeocodingProtoBuf$District$Builder cloneBuilder()
  {
    // Clones by building a partial District and merging it into a fresh builder, which carries
    // over only the fields whose bits are set.
    return new ReverseGeocodingProtoBuf$District$Builder().mergeFrom(buildPartial());
  }

  @Override
  public final Descriptors$Descriptor j_()
  {
    return ReverseGeocodingProtoBuf$District.getDescriptor();
  }

  private ReverseGeocodingProtoBuf$District buildChecked()
  {
    ReverseGeocodingProtoBuf$District result = buildPartial();
    if (!result.a())
      throw b(result);
    return result;
  }

  public final ReverseGeocodingProtoBuf$District buildPartial()
  {
    ReverseGeocodingProtoBuf$District result = new ReverseGeocodingProtoBuf$District(this, (byte) 0);
    // Rebuilds the bits one by one in the same positions. Example: bitField0 = 5 (name and
    // cityCode) starts toBits at 1, gains nothing from 0x2, becomes 5 at 0x4 and stays 5 through
    // 0x8 and 0x10.
    int toBits = 1;
    int fromBits = this.bitField0;
    if ((fromBits & 0x1) != 1)
      toBits = 0;
    // Values are copied whatever their bits say; only the copied bits tell the message which
    // fields are present.
    result.name = this.name;
    if ((fromBits & 0x2) == 2)
      toBits |= 2;
    result.code = this.code;
    if ((fromBits & 0x4) == 4)
      toBits |= 4;
    result.cityCode = this.cityCode;
    if ((fromBits & 0x8) == 8)
      toBits |= 8;
    result.zip = this.zip;
    int finalBits = toBits;
    if ((fromBits & 0x10) == 16)
      finalBits = toBits | 0x10;
    result.shortName = this.shortName;
    result.bitField0 = finalBits;
    m();
    return result;
  }

  private ReverseGeocodingProtoBuf$District$Builder mergeFrom(Message message)
  {
    if ((message instanceof ReverseGeocodingProtoBuf$District))
      return mergeFrom((ReverseGeocodingProtoBuf$District)message);
    super.a(message);
    return this;
  }

  public final ReverseGeocodingProtoBuf$District$Builder mergeFrom(ReverseGeocodingProtoBuf$District other)
  {
    // Compared by identity; the default instance contributes nothing.
    if (other == ReverseGeocodingProtoBuf$District.getDefaultInstance())
      return this;
    if (other.hasName())
    {
      // Only fields present in the other message overwrite this builder's values, so absent ones
      // keep what this builder already had; a null value throws NullPointerException.
      String nameValue = other.getName();
      if (nameValue == null)
        throw new NullPointerException();
      this.bitField0 |= 1;
      this.name = nameValue;
      q();
    }
    if (other.hasCode())
    {
      String codeValue = other.getCode();
      if (codeValue == null)
        throw new NullPointerException();
      this.bitField0 |= 2;
      this.code = codeValue;
      q();
    }
    if (other.hasCityCode())
    {
      String cityCodeValue = other.getCityCode();
      if (cityCodeValue == null)
        throw new NullPointerException();
      this.bitField0 |= 4;
      this.cityCode = cityCodeValue;
      q();
    }
    if (other.hasZip())
    {
      String zipValue = other.getZip();
      if (zipValue == null)
        throw new NullPointerException();
      this.bitField0 |= 8;
      this.zip = zipValue;
      q();
    }
    if (other.hasShortName())
    {
      String shortNameValue = other.getShortName();
      if (shortNameValue == null)
        throw new NullPointerException();
      this.bitField0 |= 16;
      this.shortName = shortNameValue;
      q();
    }
    d(other.j);
    return this;
  }

  @Override
  public final boolean a()
  {
    // No field is required, so the builder itself never blocks a build.
    return true;
  }

  private ReverseGeocodingProtoBuf$District$Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
  {
    UnknownFieldSet$Builder unknownFieldsBuilder = UnknownFieldSet.a(this.c);
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      default:
        if (!a(input, unknownFieldsBuilder, registry, tag))
        {
          c(unknownFieldsBuilder.b());
          q();
          return this;
        }
        break;
      case 0:
        c(unknownFieldsBuilder.b());
        q();
        return this;
      // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with the length-delimited wire type; for
      // example, 34 = 4 << 3 | 2 is zip. A repeated tag overwrites the earlier value.
      case 10:
        this.bitField0 |= 1;
        this.name = input.c();
        break;
      case 18:
        this.bitField0 |= 2;
        this.code = input.c();
        break;
      case 26:
        this.bitField0 |= 4;
        this.cityCode = input.c();
        break;
      case 34:
        this.bitField0 |= 8;
        this.zip = input.c();
        break;
      case 42:
        this.bitField0 |= 16;
        this.shortName = input.c();
        break;
      }
    }
  }
}
