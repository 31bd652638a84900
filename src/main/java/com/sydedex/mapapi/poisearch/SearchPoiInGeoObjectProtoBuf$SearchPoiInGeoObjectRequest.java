/*
 * Immutable search request holding a nested common message and a text string, with bitField
 * recording which of the two were supplied. Instances come from the builder's buildPartial2 or are
 * the static default instance. Completeness and serialized size are each computed on first call
 * and cached. a(CodedOutputStream) writes the present fields in field-number order and then j.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$Common;

import java.io.IOException;

public final class SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest extends GeneratedMessage
implements SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequestOrBuilder {
  /**
   * Shared empty request. The static block gives both fields default values and leaves every bit
   * clear.
   */
  private static final SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest defaultInstance =
      new SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest();
  CommonProtoBuf$Common common;
  /**
   * Holds either a String or a ByteString; getTextBytes replaces a String with its ByteString form
   * the first time it is called.
   */
  Object text;
  // Bit 0x01: common is set, bit 0x02: text is set.
  int bitField;
  /**
   * -1 means not yet computed, 0 means incomplete and 1 means complete.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Stays -1 until b() first runs, and is not recomputed after that.
   */
  private int memoizedSerializedSize = -1;
  
  static {
    defaultInstance.common = CommonProtoBuf$Common.getDefaultInstance();
    defaultInstance.text = "";
  }
  
  SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest(SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder builder,
      byte marker) {
    this(builder);
  }
  
  @Override
  protected final Message$Builder a(
      GeneratedMessage$BuilderParent parent) {
    return new SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder(parent, (byte) 0);
  }
  
  /**
   * n returns an empty builder, while o returns one preloaded with this message's fields through
   * mergeFrom.
   */
  @Override
  public final Message$Builder n() {
    return SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder.create();
  }
  
  @Override
  public final MessageLite$Builder o() {
    return SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder.create().mergeFrom(this);
  }
  
  @Override
  public final Message p() {
    return defaultInstance;
  }
  
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest(SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder builder) {
    super(builder);
  }
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest() {}
  
  public static SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public static final Descriptors$Descriptor
  getDescriptor() {
    return SearchPoiInGeoObjectProtoBuf.requestDescriptor;
  }
  
  @Override
  protected final GeneratedMessage$FieldAccessorTable
  i_() {
    return SearchPoiInGeoObjectProtoBuf.requestFieldAccessorTable;
  }
  
  public final boolean hasCommon() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  
  public final boolean hasText() {
    return ((bitField & 0x00000002) == 0x00000002);
  }
  
  /**
   * Converting once and keeping the result lets the size pass and the write pass reuse the same
   * ByteString.
   */
  private ByteString
      getTextBytes() {
    Object ref = this.text;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.a(
              (String) ref);
      this.text = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  /**
   * Both fields must be present and common must pass its own a(). The first answer is cached, so
   * later calls skip the checks.
   */
  @Override
  public final boolean a() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    
    if (!hasCommon()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasText()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!common.a()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  /**
   * b() runs first so the size is computed and cached before anything is written. Field 1 is
   * written as a nested message and field 2 from its byte form.
   */
  @Override
  public final void a(CodedOutputStream output)
                      throws IOException {
    b();
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.b(1, common);
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.a(2, getTextBytes());
    }
    j.a(output);
  }
  
  /**
   * Adds the encoded size of each present field and of j. The cache assumes the fields do not
   * change after the first call.
   */
  @Override
  public final int b() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
  
    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .e(1, common);
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, getTextBytes());
    }
    size += j.b();
    memoizedSerializedSize = size;
    return size;
  }
  
  public static SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder newBuilder() {
    return SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder.create();
  }
}
