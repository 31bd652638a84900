/*
 * ReverseGeocodingRequest is a protobuf message with two required fields: common (field 1, a
 * nested Common message) and location (field 2, a string), whose presence is tracked by bits 0x1
 * and 0x2 of bitField. The builder fills the package-visible fields through buildRequest.
 * isInitialized passes only when both fields are present and common is itself initialized, and it
 * remembers its answer. getSerializedSize caches the wire size, and writeTo calls it first before
 * writing common as a nested message and location as bytes.
 */
package com.sydedex.mapapi.core;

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

public final class ReverseGeocodingProtoBuf$ReverseGeocodingRequest extends GeneratedMessage
  implements ReverseGeocodingProtoBuf$ReverseGeocodingRequestOrBuilder
{
  /**
   * Shared empty request: common is the Common default, location is "" and bitField is 0, so
   * isInitialized returns false for it.
   */
  private static final ReverseGeocodingProtoBuf$ReverseGeocodingRequest defaultInstance = new ReverseGeocodingProtoBuf$ReverseGeocodingRequest();
  CommonProtoBuf$Common common;
  Object location;
  /**
   * Bit 0x1 marks common as set and bit 0x2 marks location as set; the builder's buildRequest
   * fills it in.
   */
  int bitField;
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;

  static
  {
    defaultInstance.common = CommonProtoBuf$Common.getDefaultInstance();
    defaultInstance.location = "";
  }

  /**
   * The byte argument is ignored; this only delegates to the private builder constructor.
   */
  ReverseGeocodingProtoBuf$ReverseGeocodingRequest(ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder paramBuilder, byte paramByte)
  {
    this(paramBuilder);
  }

  @Override
  protected final Message$Builder newBuilderForType(GeneratedMessage$BuilderParent paramBuilderParent)
  {
    return new ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder(paramBuilderParent, (byte)0);
  }

  @Override
  public final Message$Builder n()
  {
    return ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder.access$2100();
  }

  @Override
  public final MessageLite$Builder o()
  {
    // Returns a new builder already holding a copy of this request's fields.
    return ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder.access$2100().mergeFrom(this);
  }

  @Override
  public final Message getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  private ReverseGeocodingProtoBuf$ReverseGeocodingRequest(ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder paramBuilder)
  {
    super(paramBuilder);
  }

  private ReverseGeocodingProtoBuf$ReverseGeocodingRequest()
  {
  }

  public static ReverseGeocodingProtoBuf$ReverseGeocodingRequest getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors$Descriptor getDescriptor() {
    return ReverseGeocodingProtoBuf.reverseGeocodingRequestDescriptor;
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
    return ReverseGeocodingProtoBuf.reverseGeocodingRequestFieldAccessorTable;
  }

  public final boolean hasCommon() {
    return (this.bitField & 0x1) == 1;
  }

  public final boolean hasLocation() {
    return (this.bitField & 0x2) == 2;
  }

  /**
   * Encodes a String location to UTF-8 once and stores the bytes back so later calls reuse them.
   */
  private ByteString getLocationBytes() {
    Object localObject = this.location;
    ByteString localByteString;
    if (localObject instanceof String)
    {
      localByteString = ByteString.copyFromUtf8((String)localObject);
      this.location = localByteString;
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
    boolean bool1 = true;
    byte b = this.memoizedIsInitialized;
    // A value of -1 means not yet checked, 0 means false and 1 means true. The checks run in order
    // (common present, location present, common initialized), and the first failure stores 0. For
    // example, with common set but location missing, 0 is stored and later calls return false
    // without checking again.
    if (b != -1)
    {
      if (b != 1)
        bool1 = false;
    }
    else if (!hasCommon())
    {
      this.memoizedIsInitialized = 0;
      bool1 = false;
    }
    else if (!hasLocation())
    {
      this.memoizedIsInitialized = 0;
      bool1 = false;
    }
    else if (!this.common.isInitialized())
    {
      this.memoizedIsInitialized = 0;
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
    // Computing the size first caches the total and converts a String location to the bytes
    // written below.
    getSerializedSize();
    if ((0x1 & this.bitField) == 1)
      paramCodedOutputStream.b(1, this.common);
    if ((0x2 & this.bitField) == 2)
      paramCodedOutputStream.writeBytes(2, getLocationBytes());
    this.j.a(paramCodedOutputStream);
  }

  @Override
  public final int getSerializedSize()
  {
    int i = this.memoizedSerializedSize;
    if (i == -1)
    {
      i = 0;
      if ((0x1 & this.bitField) == 1)
        i = 0 + CodedOutputStream.e(1, this.common);
      // Example: location "abc" adds 1 tag byte, 1 length byte and 3 data bytes, which is 5.
      if ((0x2 & this.bitField) == 2)
        i += CodedOutputStream.computeBytesSize(2, getLocationBytes());
      i += this.j.b();
      this.memoizedSerializedSize = i;
    }
    return i;
  }

  public static ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder newBuilder()
  {
    // Returns an empty builder; build on it throws until both common and location are set.
    return ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder.access$2100();
  }
}
