/*
 * Immutable request message whose fields are filled by its builder's buildPartial. Each string
 * field is stored as an Object, and its getXBytes method encodes a String to UTF-8 once and caches
 * the bytes in the field, so repeated serialization does not re-encode. Serialization writes
 * Common as field 1 and then strings 2 to 11 in ascending order, each only when its bit is set.
 * The initialization check and the serialized size are memoized after first use.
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

public final class RGCProtoBuf$RGCRequest extends
		GeneratedMessage implements
                RGCProtoBuf$RGCRequestOrBuilder {
  private RGCProtoBuf$RGCRequest() {
  }

  private RGCProtoBuf$RGCRequest(RGCProtoBuf$RGCRequest$Builder builder) {
    super(builder);
  }

  RGCProtoBuf$RGCRequest(RGCProtoBuf$RGCRequest$Builder builder, byte b) {
    this(builder);
  }

  /**
   * Built with the no-arg constructor, so bitField is 0; the static block at the end fills its
   * fields with defaults.
   */
  private static final RGCProtoBuf$RGCRequest defaultInstance = new RGCProtoBuf$RGCRequest();
  
  public static RGCProtoBuf$RGCRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public final Message p() {
    return defaultInstance;
  }
  
  public static final Descriptors$Descriptor
      getDescriptor() {
    return RGCProtoBuf.requestDescriptor;
  }
  
  @Override
  protected final GeneratedMessage$FieldAccessorTable i_() {
    return RGCProtoBuf.requestFieldAccessorTable;
  }

  /**
   * Same bit layout as the builder: 0x1 common, then 0x2 to 0x400 for key through appName.
   */
  int bitField;
  
  CommonProtoBuf$Common common;
  public final boolean hasCommon() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  
  Object key;
  /**
   * After the first call the field holds bytes; the String form is produced only by the builder's
   * mergeRequest, which decodes it again. The other getXBytes methods below follow the same
   * pattern.
   */
  private ByteString getKeyBytes() {
    Object ref = key;
    if (ref instanceof String) {
      ByteString b =
        ByteString.copyFromUtf8((String) ref);
      key = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object coordType;
  private ByteString getCoordTypeBytes() {
    Object ref = coordType;
    if (ref instanceof String) {
      ByteString b =
        ByteString.copyFromUtf8((String) ref);
      coordType = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object language;
  private ByteString getLanguageBytes() {
    Object ref = language;
    if (ref instanceof String) {
      ByteString b = 
        ByteString.copyFromUtf8((String) ref);
      language = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object poiType;
  private ByteString getPoiTypeBytes() {
    Object ref = poiType;
    if (ref instanceof String) {
      ByteString b = 
        ByteString.copyFromUtf8((String) ref);
      poiType = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object radius;
  private ByteString getRadiusBytes() {
    Object ref = radius;
    if (ref instanceof String) {
      ByteString b = 
        ByteString.copyFromUtf8((String) ref);
      radius = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object location;
  private ByteString getLocationBytes() {
    Object ref = location;
    if (ref instanceof String) {
      ByteString b = 
        ByteString.copyFromUtf8((String) ref);
      location = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object output;
  private ByteString getOutputBytes() {
    Object ref = output;
    if (ref instanceof String) {
      ByteString b = 
        ByteString.copyFromUtf8((String) ref);
      output = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object callback;
  private ByteString getCallbackBytes() {
    Object ref = callback;
    if (ref instanceof String) {
      ByteString b = 
        ByteString.copyFromUtf8((String) ref);
      callback = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object sign;
  private ByteString getSignBytes() {
    Object ref = sign;
    if (ref instanceof String) {
      ByteString b = 
        ByteString.copyFromUtf8((String) ref);
      sign = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  Object appName;
  private ByteString getAppNameBytes() {
    Object ref = appName;
    if (ref instanceof String) {
      ByteString b = 
        ByteString.copyFromUtf8((String) ref);
      appName = b;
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
    
    if (!hasCommon()) {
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
  
  @Override
  public final void a(CodedOutputStream output)
                      throws IOException {
    // Calls b() first so the size memo is filled before any bytes are written.
    b();
    if (((bitField & 0x00000001) == 0x00000001)) {
      // Field 1 is the nested Common and is written with output.b; the string fields that follow
      // are written with output.a.
      output.b(1, common);
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.a(2, getKeyBytes());
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      output.a(3, getCoordTypeBytes());
    }
    if (((bitField & 0x00000008) == 0x00000008)) {
      output.a(4, getLanguageBytes());
    }
    if (((bitField & 0x00000010) == 0x00000010)) {
      output.a(5, getPoiTypeBytes());
    }
    if (((bitField & 0x00000020) == 0x00000020)) {
      output.a(6, getRadiusBytes());
    }
    if (((bitField & 0x00000040) == 0x00000040)) {
      output.a(7, getLocationBytes());
    }
    if (((bitField & 0x00000080) == 0x00000080)) {
      output.a(8, getOutputBytes());
    }
    if (((bitField & 0x00000100) == 0x00000100)) {
      output.a(9, getCallbackBytes());
    }
    if (((bitField & 0x00000200) == 0x00000200)) {
      output.a(10, getSignBytes());
    }
    if (((bitField & 0x00000400) == 0x00000400)) {
      output.a(11, getAppNameBytes());
    }
    j.a(output);
  }
  
  /**
   * Computed once as the sum over set fields plus j.b(), and never recomputed afterwards.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int b() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .e(1, common);
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, getKeyBytes());
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .b(3, getCoordTypeBytes());
    }
    if (((bitField & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .b(4, getLanguageBytes());
    }
    if (((bitField & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .b(5, getPoiTypeBytes());
    }
    if (((bitField & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .b(6, getRadiusBytes());
    }
    if (((bitField & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .b(7, getLocationBytes());
    }
    if (((bitField & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .b(8, getOutputBytes());
    }
    if (((bitField & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .b(9, getCallbackBytes());
    }
    if (((bitField & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .b(10, getSignBytes());
    }
    if (((bitField & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream
        .b(11, getAppNameBytes());
    }
    size += j.b();
    memoizedSerializedSize = size;
    return size;
  }
  
  /**
   * newBuilder and n() return an empty builder; o() returns one already holding this request's
   * fields.
   */
  public static RGCProtoBuf$RGCRequest$Builder newBuilder() { return RGCProtoBuf$RGCRequest$Builder.create(); }
  @Override
  public final Message$Builder n() { return RGCProtoBuf$RGCRequest$Builder.create(); }
  
  @Override
  public final MessageLite$Builder o() { return RGCProtoBuf$RGCRequest$Builder.create().mergeRequest(this); }
  
  @Override
  protected final Message$Builder a(
      GeneratedMessage$BuilderParent parent) {
    return new RGCProtoBuf$RGCRequest$Builder(parent, (byte) 0);
  }

  static {
    // Gives the default a default Common and "" strings; its bitField stays 0, so hasCommon
    // reports false.
    defaultInstance.common = CommonProtoBuf$Common.getDefaultInstance();
    defaultInstance.key = "";
    defaultInstance.coordType = "";
    defaultInstance.language = "";
    defaultInstance.poiType = "";
    defaultInstance.radius = "";
    defaultInstance.location = "";
    defaultInstance.output = "";
    defaultInstance.callback = "";
    defaultInstance.sign = "";
    defaultInstance.appName = "";
  }
}
