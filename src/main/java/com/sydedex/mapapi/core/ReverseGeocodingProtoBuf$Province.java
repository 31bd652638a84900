/*
 * Province is a protobuf message with two optional text fields, name (field 1) and code (field 2),
 * whose presence is tracked by bits 0x1 and 0x2 of bitField. Each field holds either a String or a
 * UTF-8 ByteString: the getters decode bytes to a String, and the private byte getters encode a
 * String once and keep the bytes. getSerializedSize computes the wire size once and caches it, and
 * writeTo calls it before writing each present field as length-delimited bytes. Instances come
 * from builders made by newBuilder, n() or o(), or from the shared default instance.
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

public final class ReverseGeocodingProtoBuf$Province extends GeneratedMessage
  implements ReverseGeocodingProtoBuf$ProvinceOrBuilder
{
  /**
   * Shared empty message: the static block sets both fields to "" and bitField stays 0, so hasName
   * and hasCode both return false for it.
   */
  private static final ReverseGeocodingProtoBuf$Province defaultInstance = new ReverseGeocodingProtoBuf$Province();
  /**
   * Bit 0x1 marks name as set and bit 0x2 marks code as set, so a value of 3 means both are
   * present.
   */
  int bitField;
  /**
   * Holds a String or a ByteString, and the accessors below swap it from one form to the other in
   * place; code works the same way.
   */
  Object name;
  Object code;
  /**
   * A value of -1 means isInitialized has not run yet, and 1 means it has run and returned true.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Stays -1 until getSerializedSize first runs; after that the stored total is returned without
   * being computed again.
   */
  private int memoizedSerializedSize = -1;

  static
  {
    defaultInstance.name = "";
    defaultInstance.code = "";
  }

  /**
   * The byte argument is ignored; this only delegates to the private builder constructor.
   */
  ReverseGeocodingProtoBuf$Province(ReverseGeocodingProtoBuf$Province$Builder paramBuilder, byte paramByte)
  {
    this(paramBuilder);
  }

  @Override
  protected final Message$Builder newBuilderForType(GeneratedMessage$BuilderParent paramBuilderParent)
  {
    return new ReverseGeocodingProtoBuf$Province$Builder(paramBuilderParent, (byte)0);
  }

  @Override
  public final Message$Builder n()
  {
    return ReverseGeocodingProtoBuf$Province$Builder.create();
  }

  @Override
  public final MessageLite$Builder o()
  {
    // Returns a new builder already holding a copy of this message's fields, made through
    // mergeFromProvince.
    return ReverseGeocodingProtoBuf$Province$Builder.create().mergeFromProvince(this);
  }

  @Override
  public final Message getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  private ReverseGeocodingProtoBuf$Province(ReverseGeocodingProtoBuf$Province$Builder paramBuilder)
  {
    super(paramBuilder);
  }

  private ReverseGeocodingProtoBuf$Province()
  {
  }

  public static ReverseGeocodingProtoBuf$Province getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors$Descriptor getDescriptor() {
    return ReverseGeocodingProtoBuf.provinceDescriptor;
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
    return ReverseGeocodingProtoBuf.provinceFieldAccessorTable;
  }

  public final boolean hasName() {
    // Masking with 0x1 leaves either 0 or 1, so the result is true only when the name bit is set.
    return (this.bitField & 0x1) == 1;
  }

  /**
   * Returns a String field as it is; a ByteString is decoded on each call until it has been cached
   * as a String.
   */
  public final String getName() {
    Object localObject = this.name;
    String str;
    if (localObject instanceof String) {
      str = (String)localObject;
    } else {
      ByteString localByteString = (ByteString)localObject;
      str = localByteString.toStringUtf8();
      // cache the decoded value only when the bytes are valid UTF-8
      if (Internal.isValidUtf8(localByteString))
        this.name = str;
    }
    return str;
  }

  /**
   * Encodes a String name to UTF-8 once and stores the bytes back, so later size and write calls
   * reuse them without encoding again.
   */
  private ByteString getNameBytes()
  {
    Object localObject = this.name;
    ByteString localByteString;
    if (localObject instanceof String)
    {
      localByteString = ByteString.copyFromUtf8((String)localObject);
      this.name = localByteString;
    }
    else
    {
      localByteString = (ByteString)localObject;
    }
    return localByteString;
  }

  public final boolean hasCode()
  {
    // Masking with 0x2 leaves either 0 or 2, so the comparison is against 2 rather than 1.
    return (this.bitField & 0x2) == 2;
  }

  public final String getCode()
  {
    Object localObject = this.code;
    String str;
    if (localObject instanceof String) {
      str = (String)localObject;
    } else {
      ByteString localByteString = (ByteString)localObject;
      str = localByteString.toStringUtf8();
      // As with name, only valid UTF-8 replaces the stored bytes, so invalid bytes are kept and
      // getCodeBytes returns them unchanged.
      if (Internal.isValidUtf8(localByteString))
        this.code = str;
    }
    return str;
  }

  private ByteString getCodeBytes()
  {
    Object localObject = this.code;
    ByteString localByteString;
    if (localObject instanceof String)
    {
      localByteString = ByteString.copyFromUtf8((String)localObject);
      this.code = localByteString;
    }
    else
    {
      localByteString = (ByteString)localObject;
    }
    return localByteString;
  }

  @Override
  public final boolean isInitialized()
  {
    // No field is checked here: the first call stores 1 and later calls read it back, so the
    // result is true.
    boolean bool1 = true;
    byte b = this.memoizedIsInitialized;
    if (b != -1)
    {
      if (b != 1)
        bool1 = false;
    }
    else
    {
      this.memoizedIsInitialized = 1;
    }
    return bool1;
  }

  @Override
  public final void writeTo(CodedOutputStream paramCodedOutputStream)
    throws IOException
  {
    // Running the size calculation first caches the total and, through getNameBytes and
    // getCodeBytes, turns any String field into the bytes that are written next.
    getSerializedSize();
    if ((0x1 & this.bitField) == 1)
      paramCodedOutputStream.writeBytes(1, getNameBytes());
    if ((0x2 & this.bitField) == 2)
      paramCodedOutputStream.writeBytes(2, getCodeBytes());
    this.j.a(paramCodedOutputStream);
  }

  @Override
  public final int getSerializedSize()
  {
    // Example: name "ON" gives 1 tag byte, 1 length byte and 2 data bytes, which is 4; code "xy"
    // adds another 4, so i is 8 before j.b() is added.
    int i = this.memoizedSerializedSize;
    if (i == -1)
    {
      i = 0;
      if ((0x1 & this.bitField) == 1)
        i = 0 + CodedOutputStream.computeBytesSize(1, getNameBytes());
      if ((0x2 & this.bitField) == 2)
        i += CodedOutputStream.computeBytesSize(2, getCodeBytes());
      i += this.j.b();
      this.memoizedSerializedSize = i;
    }
    return i;
  }

  public static ReverseGeocodingProtoBuf$Province$Builder newBuilder()
  {
    return ReverseGeocodingProtoBuf$Province$Builder.create();
  }

  public static ReverseGeocodingProtoBuf$Province$Builder newBuilder(ReverseGeocodingProtoBuf$Province paramProvince)
  {
    // Copies every field of the given message into a fresh builder, so changing the builder leaves
    // the argument unchanged.
    return ReverseGeocodingProtoBuf$Province$Builder.create().mergeFromProvince(paramProvince);
  }
}
