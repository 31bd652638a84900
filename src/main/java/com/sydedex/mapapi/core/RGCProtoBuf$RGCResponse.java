/*
 * Immutable response holding the list of items as repeated field 1. parseFrom decodes a byte array
 * through a fresh builder and buildParsed, rejecting a response in which any item lacks a
 * category. Serialization writes each item as field 1 in list order. The initialization check and
 * the serialized size are memoized after first use.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class RGCProtoBuf$RGCResponse extends
		GeneratedMessage implements
                RGCProtoBuf$RGCResponseOrBuilder {
  private RGCProtoBuf$RGCResponse() {}

  private RGCProtoBuf$RGCResponse(RGCProtoBuf$RGCResponse$Builder builder) {
    super(builder);
  }

  RGCProtoBuf$RGCResponse(RGCProtoBuf$RGCResponse$Builder builder, byte b) {
    this(builder);
  }

  private static final RGCProtoBuf$RGCResponse defaultInstance = new RGCProtoBuf$RGCResponse();
  public static RGCProtoBuf$RGCResponse getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public final Message p() {
    return defaultInstance;
  }
  
  public static final Descriptors$Descriptor
      getDescriptor() {
    return RGCProtoBuf.responseDescriptor;
  }
  
  @Override
  protected final GeneratedMessage$FieldAccessorTable i_() {
    return RGCProtoBuf.responseFieldAccessorTable;
  }

  /**
   * Set by the builder, possibly as an unmodifiable view of the builder's list; the default
   * instance gets an empty list.
   */
  List items;
  public final int getItemCount() { return items.size(); }
  private byte memoizedIsInitialized = -1;
  /**
   * Memoized. Example: with three items where the second has no category, the loop stops at index
   * 1, caches 0 and returns false.
   */
  @Override
  public final boolean a() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    
    for (int i = 0; i < getItemCount(); i++) {
      RGCProtoBuf$RGCItem item = (RGCProtoBuf$RGCItem) items.get(i);
      if (!item.a()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public final void a(CodedOutputStream output)
                      throws IOException {
    b();
    for (int i = 0; i < items.size(); i++) {
      output.b(1, (MessageLite) items.get(i));
    }
    j.a(output);
  }
  
  /**
   * Computed once as the sum over items plus j.b(), and never recomputed, so the list must not
   * change after the first call.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int b() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += CodedOutputStream
        .e(1, (MessageLite) items.get(i));
    }
    size += j.b();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Message$Builder a(GeneratedMessage$BuilderParent parent) {
    return new RGCProtoBuf$RGCResponse$Builder(parent, (byte) 0);
  }

  @Override
  public final Message$Builder n() {
    return RGCProtoBuf$RGCResponse$Builder.create();
  }

  @Override
  public final MessageLite$Builder o() {
    return RGCProtoBuf$RGCResponse$Builder.create().mergeResponse(this);
  }

  /**
   * mergeFrom(data) fills a new builder, and buildParsed then turns an item without a category
   * into an InvalidProtocolBufferException.
   */
  public static RGCProtoBuf$RGCResponse parseFrom(byte[] data) throws InvalidProtocolBufferException{
	  return RGCProtoBuf$RGCResponse$Builder.buildParsed(
	      (RGCProtoBuf$RGCResponse$Builder) RGCProtoBuf$RGCResponse$Builder.create().mergeFrom(data));
  }
  
  static {
    defaultInstance.items = Collections.emptyList();
  }
}
