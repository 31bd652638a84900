/*
 * Builds search-result messages, each holding a repeated list of POI messages. The list lives in
 * items or, when k is true, in a RepeatedFieldBuilder, in which case items is null. Lists taken
 * from another message, or handed to a built message, are shared and have bit 0x01 clear.
 * ensureItemsIsMutable copies such a list before any add. POIs arrive by merging another result,
 * which appends them, or by parsing field 1 entries from wire input.
 */
package com.sydedex.mapapi.poisearch;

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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$POI;
import com.sydedex.mapapi.core.CommonProtoBuf$POI$Builder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchPoiInGeoObjectProtoBuf$SearchResult$Builder extends GeneratedMessage$Builder
	implements SearchPoiInGeoObjectProtoBuf$SearchResultOrBuilder {
  // Bit 0x01 marks that items is a private mutable copy.
  private int bitField;
  /**
   * Created by getItemsFieldBuilder; once it exists, it owns the list and items is null.
   */
  private RepeatedFieldBuilder
      repeatedFieldBuilder;
  /**
   * Starts as the shared empty list with the bit clear, so the first add copies it into an
   * ArrayList.
   */
  private List items =
    Collections.emptyList();
  
  SearchPoiInGeoObjectProtoBuf$SearchResult$Builder(GeneratedMessage$BuilderParent parent, byte marker) {
    this(parent);
  }
  
  static SearchPoiInGeoObjectProtoBuf$SearchResult$Builder create() {
    return new SearchPoiInGeoObjectProtoBuf$SearchResult$Builder();
  }
  
  /**
   * Each one-letter override below delegates: stream overloads go to mergeFrom(CodedInputStream,
   * ...), Message overloads go to mergeFrom(Message), the no-argument b, c and g and clone go to
   * copy, h goes to buildPartial2, and i and j go to build.
   */
  @Override
  public final AbstractMessage$Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return mergeFrom(input, extensionRegistry);
  }
  
  @Override
  public final AbstractMessage$Builder a(Message other) {
    return mergeFrom(other);
  }
  
  @Override
  public final AbstractMessage$Builder b() {
    return copy();
  }
  
  @Override
  public final AbstractMessageLite$Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return mergeFrom(input, extensionRegistry);
  }
  
  @Override
  public final AbstractMessageLite$Builder c() {
    return copy();
  }
  
  @Override
  public final Message$Builder c(Message other) {
    return mergeFrom(other);
  }
  
  @Override
  public final MessageLite$Builder c(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return mergeFrom(input, extensionRegistry);
  }
  
  @Override
  public final Object clone() {
    return copy();
  }
  
  @Override
  public final GeneratedMessage$Builder g() {
    return copy();
  }
  
  @Override
  public final Message h() {
    return buildPartial2();
  }
  
  @Override
  public final Message i() {
    return build();
  }
  
  @Override
  public final MessageLite j() {
    return build();
  }
  
  @Override
  public final Message p() {
    return SearchPoiInGeoObjectProtoBuf$SearchResult.getDefaultInstance();
  }
  
  @Override
  protected final GeneratedMessage$FieldAccessorTable
  k_() {
    return SearchPoiInGeoObjectProtoBuf.searchResultFieldAccessorTable;
  }
  
  SearchPoiInGeoObjectProtoBuf$SearchResult$Builder() {
    maybeForceBuilderInitialization();
  }
  
  private SearchPoiInGeoObjectProtoBuf$SearchResult$Builder(
      GeneratedMessage$BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  /**
   * Creates the RepeatedFieldBuilder up front only when k is true.
   */
  private void maybeForceBuilderInitialization() {
    if (SearchPoiInGeoObjectProtoBuf$SearchResult.k) {
      getItemsFieldBuilder();
    }
  }
  
  /**
   * Copies through a partial snapshot merged into a fresh builder, so the copy starts out sharing
   * the snapshot's list.
   */
  private SearchPoiInGeoObjectProtoBuf$SearchResult$Builder copy() {
    return new SearchPoiInGeoObjectProtoBuf$SearchResult$Builder().mergeFrom(buildPartial2());
  }
  
  @Override
  public final Descriptors$Descriptor
  j_() {
    return SearchPoiInGeoObjectProtoBuf$SearchResult.getDescriptor();
  }
  
  /**
   * Reached through i() and j(); throws b(result) when any POI fails its a() check.
   */
  private SearchPoiInGeoObjectProtoBuf$SearchResult build() {
    SearchPoiInGeoObjectProtoBuf$SearchResult result = buildPartial2();
    if (!result.a()) {
      throw b(result);
    }
    return result;
  }
  
  /**
   * Without a wrapper, the list is frozen with Collections.unmodifiableList and the bit is
   * cleared, so the message and the builder share it and the next add copies first. For example,
   * building, adding a POI and building again leaves the first message's list at its old length.
   * With a wrapper, its d() result is used instead.
   */
  public final SearchPoiInGeoObjectProtoBuf$SearchResult buildPartial2() {
    SearchPoiInGeoObjectProtoBuf$SearchResult result = new SearchPoiInGeoObjectProtoBuf$SearchResult(this, (byte) 0);
    if (repeatedFieldBuilder == null) {
      if ((bitField & 0x00000001) == 0x00000001) {
        items = Collections.unmodifiableList(items);
        bitField = (bitField & ~0x00000001);
      }
      result.items = items;
    } else {
      result.items = repeatedFieldBuilder.d();
    }
    m();
    return result;
  }
  
  private SearchPoiInGeoObjectProtoBuf$SearchResult$Builder mergeFrom(Message other) {
    if (other instanceof SearchPoiInGeoObjectProtoBuf$SearchResult) {
      return mergeFrom((SearchPoiInGeoObjectProtoBuf$SearchResult)other);
    } else {
      super.a(other);
      return this;
    }
  }
  
  /**
   * Appends other's POIs after this builder's own. An empty list here simply takes other's list
   * and clears the bit, since that list is shared; otherwise the list is made private and
   * extended. For example, 2 items here plus 3 in other gives 5 items, in that order.
   */
  public final SearchPoiInGeoObjectProtoBuf$SearchResult$Builder mergeFrom(SearchPoiInGeoObjectProtoBuf$SearchResult other) {
    if (other == SearchPoiInGeoObjectProtoBuf$SearchResult.getDefaultInstance()) return this;
    if (repeatedFieldBuilder == null) {
      if (!other.items.isEmpty()) {
        if (items.isEmpty()) {
          items = other.items;
          bitField = (bitField & ~0x00000001);
        } else {
          ensureItemsIsMutable();
          items.addAll(other.items);
        }
        q();
      }
    } else {
      if (!other.items.isEmpty()) {
        // When c() is true, the wrapper is discarded, other's list is adopted, and a new wrapper
        // is made only if k is true. Otherwise other's items are handed to repeatedFieldBuilder.a.
        if (repeatedFieldBuilder.c()) {
          repeatedFieldBuilder.a = null;
          repeatedFieldBuilder = null;
          items = other.items;
          bitField = (bitField & ~0x00000001);
          repeatedFieldBuilder =
            SearchPoiInGeoObjectProtoBuf$SearchResult.k ?
                   getItemsFieldBuilder() : null;
        } else {
          repeatedFieldBuilder.a(other.items);
        }
      }
    }
    d(other.j);
    return this;
  }
  
  /**
   * The result is complete only when every POI is complete, so an empty list counts as complete.
   * Size and elements are read from whichever holder is active.
   */
  @Override
  public final boolean a() {
    for (int i = 0; i < (repeatedFieldBuilder == null ?
        items.size() : repeatedFieldBuilder.b()); i++) {
      if (!(repeatedFieldBuilder == null ? (CommonProtoBuf$POI) items.get(i) :
              (CommonProtoBuf$POI) repeatedFieldBuilder.a(i, false)).a()) {
        
        return false;
      }
    }
    return true;
  }
  
  /**
   * Only tag 10, field 1 as a length-delimited POI, is recognized. Each occurrence appends one
   * POI, so entries keep their stream order.
   */
  private SearchPoiInGeoObjectProtoBuf$SearchResult$Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet$Builder unknownFields =
      UnknownFieldSet.a(
        this.c);
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          
          c(unknownFields.b());
          q();
          return this;
        default: {
          if (!a(input, unknownFields,
                                     extensionRegistry, tag)) {
            c(unknownFields.b());
            q();
            return this;
          }
          break;
        }
        case 10: {
          // Each entry gets a fresh builder rather than merging into a current value, because
          // every entry is its own list element.
          CommonProtoBuf$POI$Builder subBuilder = CommonProtoBuf$POI.newBuilder();
          input.a(subBuilder,
            extensionRegistry);
          CommonProtoBuf$POI poi = subBuilder.buildPartial2();
          if (repeatedFieldBuilder == null) {
            ensureItemsIsMutable();
            items.add(poi);
            q();
          } else {
            repeatedFieldBuilder.a(poi);
          }
          break;
        }
      }
    }
  }
  
  /**
   * Copies into a new ArrayList only when the bit is clear; after that the list is private and
   * adds go straight to it.
   */
  private void ensureItemsIsMutable() {
    if (!((bitField & 0x00000001) == 0x00000001)) {
      items = new ArrayList(items);
      bitField |= 0x00000001;
     }
  }
  
  /**
   * Hands items and its ownership bit to a new RepeatedFieldBuilder together with o() and b, then
   * nulls items so the wrapper is its only holder. Later calls return the same wrapper.
   */
  private RepeatedFieldBuilder
      getItemsFieldBuilder() {
    if (repeatedFieldBuilder == null) {
      repeatedFieldBuilder = new RepeatedFieldBuilder(
              items,
              ((bitField & 0x00000001) == 0x00000001),
              o(),
              b);
      items = null;
    }
    return repeatedFieldBuilder;
  }
}
