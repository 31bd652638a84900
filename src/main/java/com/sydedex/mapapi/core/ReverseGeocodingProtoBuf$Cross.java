/*
 * Holds a message with three text fields, each stored as either a String or a ByteString, with
 * bits 0x1, 0x2 and 0x4 of bitField0 marking which fields are present. The String getters may swap
 * stored bytes for decoded text, while writing and sizing use the private byte getters, which
 * store the encoded form back into the field. The init check a() passes only when all three bits
 * are set, and it caches its answer. The size from b() is cached too, and a(CodedOutputStream)
 * calls b() before it writes. Instances come from the builder through the package constructor, or
 * are the shared default instance, whose fields are empty strings.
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

public final class ReverseGeocodingProtoBuf$Cross extends GeneratedMessage
  implements ReverseGeocodingProtoBuf$CrossOrBuilder
{
  /**
   * Built by the private no-arg constructor, so its bitField0 stays zero and every has* check is
   * false; the static block gives it empty-string values.
   */
  private static final ReverseGeocodingProtoBuf$Cross defaultInstance = new ReverseGeocodingProtoBuf$Cross();
  /**
   * Read by the has* methods, the init check, the writer and the sizer; bit 0x1 is the first text,
   * 0x2 the second and 0x4 the third.
   */
  int bitField0;
  /**
   * Typed Object so each text field can hold a String or a ByteString; the getters below switch
   * between the two forms and store the result.
   */
  Object firstText;
  Object secondText;
  Object thirdText;
  /**
   * Tri-state cache for a(): -1 not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 means not yet computed; nothing in this class clears it once b() stores a total.
   */
  private int memoizedSerializedSize = -1;

  static
  {
    defaultInstance.firstText = "";
    defaultInstance.secondText = "";
    defaultInstance.thirdText = "";
  }

  /**
   * The byte argument is ignored and only gives this constructor a package-visible signature
   * distinct from the private one.
   */
  ReverseGeocodingProtoBuf$Cross(ReverseGeocodingProtoBuf$Cross$Builder builder, byte unused)
  {
    this(builder);
  }

  @Override
  protected final Message$Builder a(GeneratedMessage$BuilderParent parent)
  {
    return new ReverseGeocodingProtoBuf$Cross$Builder(parent, (byte) 0);
  }

  @Override
  public final Message$Builder n()
  {
    return ReverseGeocodingProtoBuf$Cross$Builder.create();
  }

  @Override
  public final MessageLite$Builder o()
  {
    return ReverseGeocodingProtoBuf$Cross$Builder.create().mergeFrom(this);
  }

  @Override
  public final Message p()
  {
    return defaultInstance;
  }

  private ReverseGeocodingProtoBuf$Cross(ReverseGeocodingProtoBuf$Cross$Builder builder)
  {
    super(builder);
  }

  private ReverseGeocodingProtoBuf$Cross()
  {
  }

  public static ReverseGeocodingProtoBuf$Cross getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors$Descriptor getDescriptor()
  {
    return ReverseGeocodingProtoBuf.crossDescriptor;
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable i_()
  {
    return ReverseGeocodingProtoBuf.crossFieldAccessorTable;
  }

  public final boolean hasFirstText()
  {
    // Masks one bit and compares it to the mask itself; with bitField0 = 5 (0b101), the first and
    // third checks are true and the second is false.
    return (0x1 & this.bitField0) == 1;
  }

  public final String getFirstText()
  {
    Object value = this.firstText;
    if ((value instanceof String))
      return (String)value;
    // Any value that is not a String is assumed to be a ByteString; the cast fails for anything
    // else.
    ByteString bytes = (ByteString)value;
    String text = bytes.a();
    // cache the decoded text only when the bytes are valid UTF-8
    if (Internal.a(bytes))
      this.firstText = text;
    return text;
  }

  private ByteString getFirstTextBytes()
  {
    Object value = this.firstText;
    if ((value instanceof String))
    {
      // Stores the encoded bytes so later size and write calls reuse them; a later getFirstText
      // call decodes them again, so the field can alternate between forms.
      ByteString bytes = ByteString.a((String)value);
      this.firstText = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  public final boolean hasSecondText()
  {
    return (0x2 & this.bitField0) == 2;
  }

  public final String getSecondText()
  {
    Object value = this.secondText;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String text = bytes.a();
    if (Internal.a(bytes))
      this.secondText = text;
    return text;
  }

  private ByteString getSecondTextBytes()
  {
    Object value = this.secondText;
    if ((value instanceof String))
    {
      ByteString bytes = ByteString.a((String)value);
      this.secondText = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  public final boolean hasThirdText()
  {
    return (0x4 & this.bitField0) == 4;
  }

  public final String getThirdText()
  {
    Object value = this.thirdText;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String text = bytes.a();
    if (Internal.a(bytes))
      this.thirdText = text;
    return text;
  }

  private ByteString getThirdTextBytes()
  {
    Object value = this.thirdText;
    if ((value instanceof String))
    {
      ByteString bytes = ByteString.a((String)value);
      this.thirdText = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  @Override
  public final boolean a()
  {
    byte memoized = this.memoizedIsInitialized;
    if (memoized != -1)
      return memoized == 1;
    // Checks run in field order, and the first missing bit caches 0; for example, bitField0 = 3
    // fails at the third text.
    if (!hasFirstText())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasSecondText())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasThirdText())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void a(CodedOutputStream output)
    throws IOException
  {
    // Runs the size pass first so the size is cached before any bytes are written; its return
    // value is not needed here.
    b();
    // Writes fields 1, 2 and 3 in number order, each only when its bit is set, so absent fields
    // produce no output.
    if ((0x1 & this.bitField0) == 1)
      output.a(1, getFirstTextBytes());
    if ((0x2 & this.bitField0) == 2)
      output.a(2, getSecondTextBytes());
    if ((0x4 & this.bitField0) == 4)
      output.a(3, getThirdTextBytes());
    this.j.a(output);
  }

  @Override
  public final int b()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1)
      return size;
    size = 0;
    if ((0x1 & this.bitField0) == 1)
      size += CodedOutputStream.b(1, getFirstTextBytes());
    if ((0x2 & this.bitField0) == 2)
      size += CodedOutputStream.b(2, getSecondTextBytes());
    if ((0x4 & this.bitField0) == 4)
      size += CodedOutputStream.b(3, getThirdTextBytes());
    // The total includes this.j.b() and is stored so repeated calls skip the field checks.
    int total = size + this.j.b();
    this.memoizedSerializedSize = total;
    return total;
  }

  public static ReverseGeocodingProtoBuf$Cross$Builder newBuilder()
  {
    return ReverseGeocodingProtoBuf$Cross$Builder.create();
  }
}
