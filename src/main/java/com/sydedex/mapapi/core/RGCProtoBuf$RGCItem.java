/*
 * Immutable item message holding title, detail and category, with presence bits supplied by the
 * builder. Each string is stored as an Object that switches lazily between String and ByteString:
 * getX decodes bytes and caches the String only when they are valid UTF-8, while getXBytes encodes
 * a String once and caches the bytes. Serialization writes fields 1 to 3 only when their bits are
 * set. The initialization check and the serialized size are memoized in fields that start at -1.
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

public final class RGCProtoBuf$RGCItem extends
		GeneratedMessage implements
                RGCProtoBuf$RGCItemOrBuilder {
  private RGCProtoBuf$RGCItem() {}

  private RGCProtoBuf$RGCItem(RGCProtoBuf$RGCItem$Builder builder) {
    super(builder);
  }

  RGCProtoBuf$RGCItem(RGCProtoBuf$RGCItem$Builder builder, byte b) {
    this(builder);
  }

  /**
   * Built with the no-arg constructor, so bitField is 0 and every has method returns false; the
   * static block at the end gives its strings "" values. Builders compare against it by identity.
   */
  private static final RGCProtoBuf$RGCItem defaultInstance = new RGCProtoBuf$RGCItem();
  public static RGCProtoBuf$RGCItem getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public final Message p() {
    return defaultInstance;
  }
  
  public static final Descriptors$Descriptor
      getDescriptor() {
    return RGCProtoBuf.itemDescriptor;
  }
  
  @Override
  protected final GeneratedMessage$FieldAccessorTable i_() {
    return RGCProtoBuf.itemFieldAccessorTable;
  }

  /**
   * Written only by the builder's buildPartial: 0x1 title, 0x2 detail, 0x4 category.
   */
  int bitField;
  
  Object title;
  public final boolean hasTitle() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  /**
   * Invalid UTF-8 is decoded again on every call because only a valid decoding replaces the stored
   * bytes, which therefore stay untouched for re-serialization.
   */
  public final String getTitle() {
    Object ref = title;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;

      String s = bs.a();
      if (Internal.isValidUtf8(bs)) {
        title = s;
      }
      return s;
    }
  }
  /**
   * Replaces a String with its UTF-8 encoding, so after serialization the field holds bytes and
   * the next getTitle decodes it again; getDetailBytes and getCategoryBytes work the same way.
   */
  private ByteString getTitleBytes() {
    Object ref = title;
    if (ref instanceof String) {
      ByteString b =
        ByteString.copyFromUtf8((String) ref);
      title = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object detail;
  public final boolean hasDetail() {
    return ((bitField & 0x00000002) == 0x00000002);
  }
  public final String getDetail() {
    Object ref = detail;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.a();
      if (Internal.isValidUtf8(bs)) {
        detail = s;
      }
      return s;
    }
  }
  private ByteString getDetailBytes() {
    Object ref = detail;
    if (ref instanceof String) {
      ByteString b =
        ByteString.copyFromUtf8((String) ref);
      detail = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object category;
  public final boolean hasCategory() {
    return ((bitField & 0x00000004) == 0x00000004);
  }
  public final String getCategory() {
    Object ref = category;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;

      String s = bs.a();
      if (Internal.isValidUtf8(bs)) {
        category = s;
      }
      return s;
    }
  }
  private ByteString getCategoryBytes() {
    Object ref = category;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      category = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  /**
   * -1 means not yet computed, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean a() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    
    if (!hasCategory()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  /**
   * Calls b() first so memoizedSerializedSize is filled before any bytes are written, then writes
   * the set fields in ascending field-number order.
   */
  @Override
  public final void a(CodedOutputStream output)
                      throws IOException {
    b();
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.a(1, getTitleBytes());
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.a(2, getDetailBytes());
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      output.a(3, getCategoryBytes());
    }
    j.a(output);
  }
  
  /**
   * Computed once and never recomputed, so the fields must not change after the first call to b().
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int b() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .b(1, getTitleBytes());
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, getDetailBytes());
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .b(3, getCategoryBytes());
    }
    size += j.b();
    memoizedSerializedSize = size;
    return size;
  }
  
  /**
   * newBuilder and n() return an empty builder, while o() returns one already holding this item's
   * fields.
   */
  public static RGCProtoBuf$RGCItem$Builder newBuilder() { return RGCProtoBuf$RGCItem$Builder.create(); }
  @Override
  public final Message$Builder n() { return RGCProtoBuf$RGCItem$Builder.create(); }
  @Override
  public final MessageLite$Builder o() { return RGCProtoBuf$RGCItem$Builder.create().mergeItem(this); }
  
  @Override
  protected final Message$Builder a(
      GeneratedMessage$BuilderParent parent) {
    return new RGCProtoBuf$RGCItem$Builder(parent, (byte) 0);
  }
  static {
    defaultInstance.title = "";
    defaultInstance.detail = "";
    defaultInstance.category = "";
  }
}
