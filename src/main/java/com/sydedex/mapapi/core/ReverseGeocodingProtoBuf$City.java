/*
 * A City message with three optional text fields, written as fields 1 to 3. Each text slot holds
 * either a String or a ByteString and switches form lazily: the public getters cache a String when
 * the bytes are valid UTF-8, and the private Bytes getters cache the UTF-8 encoding used for
 * sizing and writing. Presence lives in bitField0, filled by the builder's buildPartial. b()
 * computes and caches the encoded size, and a(CodedOutputStream) calls b() before writing the set
 * fields in number order.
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

public final class ReverseGeocodingProtoBuf$City extends GeneratedMessage
  implements ReverseGeocodingProtoBuf$CityOrBuilder
{
  /**
   * Shared empty instance made with the private no-arg constructor; its bitField0 stays 0, so
   * every has method on it is false.
   */
  private static final ReverseGeocodingProtoBuf$City defaultInstance = new ReverseGeocodingProtoBuf$City();

  /**
   * Written by the builder's buildPartial, with the same bit layout as the builder (1, 2, 4).
   */
  int bitField0;
  /**
   * Holds a String or a ByteString; getFirstText and getFirstTextBytes each replace the held
   * object with the form they return.
   */
  Object firstText;
  Object secondText;
  Object thirdText;
  /**
   * -1 means not yet computed and 1 means initialized.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 means not yet computed; an encoded size is never negative, so it cannot clash with a real
   * size.
   */
  private int memoizedSerializedSize = -1;

  /**
   * Static initializers run in textual order, so defaultInstance already exists when this block
   * sets its fields.
   */
  static
  {
    defaultInstance.firstText = "";
    defaultInstance.secondText = "";
    defaultInstance.thirdText = "";
  }

  /**
   * Package-visible entry point for the builder; the byte only chooses this overload over the
   * private constructor.
   */
  ReverseGeocodingProtoBuf$City(ReverseGeocodingProtoBuf$City$Builder paramBuilder, byte paramByte)
  {
    this(paramBuilder);
  }

  @Override
  protected final Message$Builder a(GeneratedMessage$BuilderParent paramBuilderParent)
  {
    return new ReverseGeocodingProtoBuf$City$Builder(paramBuilderParent, (byte)0);
  }

  /**
   * A fresh empty builder, the same as newBuilder().
   */
  @Override
  public final Message$Builder n()
  {
    return ReverseGeocodingProtoBuf$City$Builder.create();
  }

  /**
   * A builder prefilled from this message, the same as newBuilder(this).
   */
  @Override
  public final MessageLite$Builder o()
  {
    return ReverseGeocodingProtoBuf$City$Builder.create().mergeFrom(this);
  }

  @Override
  public final Message p()
  {
    return defaultInstance;
  }

  private ReverseGeocodingProtoBuf$City(ReverseGeocodingProtoBuf$City$Builder paramBuilder) {
    super(paramBuilder);
  }

  private ReverseGeocodingProtoBuf$City() {
  }

  public static ReverseGeocodingProtoBuf$City getDefaultInstance() {
    return defaultInstance;
  }

  public static final Descriptors$Descriptor getDescriptor() {
    return ReverseGeocodingProtoBuf.cityDescriptor;
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable i_()
  {
    return ReverseGeocodingProtoBuf.cityFieldAccessorTable;
  }

  public final boolean hasFirstText()
  {
    return (this.bitField0 & 0x1) == 1;
  }

  /**
   * A held String is returned directly. Otherwise the ByteString is converted with a(), and the
   * String is cached only if Internal.isValidUtf8 accepts the bytes, so invalid input is converted
   * again on every call and the stored bytes stay as they were.
   */
  public final String getFirstText()
  {
    Object localObject = this.firstText;
    if ((localObject instanceof String)) {
      return (String)localObject;
    }
    ByteString localByteString = (ByteString)localObject;
    String str = localByteString.a();
    if (Internal.isValidUtf8(localByteString))
      this.firstText = str;
    return str;
  }

  /**
   * A held String is encoded once with copyFromUtf8 and the ByteString is stored in its place, so
   * later size and write calls reuse the same bytes.
   */
  private ByteString getFirstTextBytes()
  {
    Object localObject = this.firstText;
    if ((localObject instanceof String)) {
      ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
      this.firstText = localByteString;
      return localByteString;
    }
    return (ByteString)localObject;
  }

  public final boolean hasSecondText()
  {
    return (this.bitField0 & 0x2) == 2;
  }

  /**
   * Same caching rule as getFirstText, applied to field 2.
   */
  public final String getSecondText()
  {
    Object localObject = this.secondText;
    if ((localObject instanceof String)) {
      return (String)localObject;
    }
    ByteString localByteString = (ByteString)localObject;
    String str = localByteString.a();
    if (Internal.isValidUtf8(localByteString))
      this.secondText = str;
    return str;
  }

  private ByteString getSecondTextBytes()
  {
    Object localObject = this.secondText;
    if ((localObject instanceof String)) {
      ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
      this.secondText = localByteString;
      return localByteString;
    }
    return (ByteString)localObject;
  }

  public final boolean hasThirdText()
  {
    return (this.bitField0 & 0x4) == 4;
  }

  /**
   * Same caching rule as getFirstText, applied to field 3.
   */
  public final String getThirdText()
  {
    Object localObject = this.thirdText;
    if ((localObject instanceof String)) {
      return (String)localObject;
    }
    ByteString localByteString = (ByteString)localObject;
    String str = localByteString.a();
    if (Internal.isValidUtf8(localByteString))
      this.thirdText = str;
    return str;
  }

  private ByteString getThirdTextBytes()
  {
    Object localObject = this.thirdText;
    if ((localObject instanceof String)) {
      ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
      this.thirdText = localByteString;
      return localByteString;
    }
    return (ByteString)localObject;
  }

  /**
   * With no required fields, the first call stores 1 and returns true, and later calls read the
   * cached byte.
   */
  @Override
  public final boolean a() {
    byte b = this.memoizedIsInitialized;

    if (b != -1) {
      return b == 1;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void a(CodedOutputStream paramCodedOutputStream)
    throws IOException
  {
    // Called for its side effects: it fills memoizedSerializedSize and turns each set text field
    // into its cached ByteString before the writes below.
    b();
    // Fields are written in number order 1, 2, 3 and only when their presence bit is set; j
    // receives the stream last.
    if ((this.bitField0 & 0x1) == 1)
      paramCodedOutputStream.a(1, getFirstTextBytes());
    if ((this.bitField0 & 0x2) == 2)
      paramCodedOutputStream.a(2, getSecondTextBytes());
    if ((this.bitField0 & 0x4) == 4)
      paramCodedOutputStream.a(3, getThirdTextBytes());
    this.j.a(paramCodedOutputStream);
  }

  @Override
  public final int b() {
    // Adds one term per set field plus this.j.b(), stores the total and returns it. Later calls
    // return the stored total without reading bitField0 again.
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if ((this.bitField0 & 0x1) == 1)
      size += CodedOutputStream.b(1, getFirstTextBytes());
    if ((this.bitField0 & 0x2) == 2)
      size += CodedOutputStream.b(2, getSecondTextBytes());
    if ((this.bitField0 & 0x4) == 4)
      size += CodedOutputStream.b(3, getThirdTextBytes());
    size += this.j.b();
    this.memoizedSerializedSize = size;
    return size;
  }

  public static ReverseGeocodingProtoBuf$City$Builder newBuilder() {
    return ReverseGeocodingProtoBuf$City$Builder.create();
  }

  /**
   * Starts a builder holding every set field of paramCity; each unset field keeps the builder's
   * initial value.
   */
  public static ReverseGeocodingProtoBuf$City$Builder newBuilder(ReverseGeocodingProtoBuf$City paramCity) {
    return ReverseGeocodingProtoBuf$City$Builder.create().mergeFrom(paramCity);
  }
}
