/*
 * Immutable list of POI messages, encoded as repeated field 1. It comes from its builder or is the
 * shared default with an empty list, and newBuilder(prototype) starts a builder preloaded with a
 * result's POIs. The result is complete only when every POI is complete. Both that answer and the
 * serialized size are cached on first use.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$POI;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class SearchPoiInGeoObjectProtoBuf$SearchResult extends GeneratedMessage
implements SearchPoiInGeoObjectProtoBuf$SearchResultOrBuilder {
  private static final SearchPoiInGeoObjectProtoBuf$SearchResult defaultInstance =
      new SearchPoiInGeoObjectProtoBuf$SearchResult();
  /**
   * Set by the builder, and read only in index order by the methods below.
   */
  List items;
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  
  static {
    // The default instance gets the shared empty list, so its a() is true and it serializes to j
    // alone.
    defaultInstance.items = Collections.emptyList();
  }
  
  SearchPoiInGeoObjectProtoBuf$SearchResult(SearchPoiInGeoObjectProtoBuf$SearchResult$Builder builder, byte marker) {
    this(builder);
  }
  
  @Override
  protected final Message$Builder a(
      GeneratedMessage$BuilderParent parent) {
    return new SearchPoiInGeoObjectProtoBuf$SearchResult$Builder(parent, (byte) 0);
  }
  
  @Override
  public final Message$Builder n() {
    return SearchPoiInGeoObjectProtoBuf$SearchResult$Builder.create();
  }
  
  @Override
  public final MessageLite$Builder o() {
    return SearchPoiInGeoObjectProtoBuf$SearchResult$Builder.create().mergeFrom(this);
  }
  
  @Override
  public final Message p() {
    return defaultInstance;
  }
  
  private SearchPoiInGeoObjectProtoBuf$SearchResult(SearchPoiInGeoObjectProtoBuf$SearchResult$Builder builder) {
    super(builder);
  }
  private SearchPoiInGeoObjectProtoBuf$SearchResult() {}
  
  public static SearchPoiInGeoObjectProtoBuf$SearchResult getDefaultInstance() {
    return defaultInstance;
  }
  
  public static final Descriptors$Descriptor
  getDescriptor() {
    return SearchPoiInGeoObjectProtoBuf.searchResultDescriptor;
  }
  
  @Override
  protected final GeneratedMessage$FieldAccessorTable
  i_() {
    return SearchPoiInGeoObjectProtoBuf.searchResultFieldAccessorTable;
  }
  
  /**
   * Any incomplete POI makes the result incomplete, and an empty list passes. The answer is cached
   * after the first call.
   */
  @Override
  public final boolean a() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    
    for (int i = 0; i < items.size(); i++) {
      if (!((CommonProtoBuf$POI) items.get(i)).a()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  /**
   * Writes each POI as its own field 1 entry in list order, after caching the size with b().
   */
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
   * For example, two POIs give the sum of two field-1 message sizes plus j.b().
   */
  @Override
  public final int b() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
  
    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += CodedOutputStream
        .e(1, (MessageLite) items.get(i));
    }
    size += j.b();
    memoizedSerializedSize = size;
    return size;
  }
  
  public static SearchPoiInGeoObjectProtoBuf$SearchResult$Builder newBuilder() {
    return SearchPoiInGeoObjectProtoBuf$SearchResult$Builder.create();
  }
  
  /**
   * Starts from an empty builder and appends the prototype's POIs through mergeFrom.
   */
  public static SearchPoiInGeoObjectProtoBuf$SearchResult$Builder newBuilder(SearchPoiInGeoObjectProtoBuf$SearchResult prototype) {
    return SearchPoiInGeoObjectProtoBuf$SearchResult$Builder.create().mergeFrom(prototype);
  }
}
