/*
 * Immutable search response with strings for fields 1, 2 and 5, ints for 3, 4 and 6, and nested
 * POI, search result and spelling-correction messages for 7 to 9. Each field has a presence bit in
 * bitField. Instances come from the builder's buildPartial2 or from parseFrom, which hands bytes
 * to a fresh builder and rejects incomplete results through buildParsed. String fields are held as
 * a String or a ByteString and can switch form in their getters. Completeness and serialized size
 * are computed once and then cached.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$POI;
import com.sydedex.mapapi.core.CommonProtoBuf$Spellcorrect;

import java.io.IOException;

public final class SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse extends GeneratedMessage
implements SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponseOrBuilder {
  /**
   * Shared empty response; the static block fills in type defaults but sets no bits.
   */
  private static final SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse defaultInstance =
      new SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse();
  int intValue3;
  int intValue4;
  int intValue6;
  CommonProtoBuf$POI poi;
  SearchPoiInGeoObjectProtoBuf$SearchResult searchResult;
  /**
   * Nested values for fields 7 to 9; each is meaningful only when its bit is set.
   */
  CommonProtoBuf$Spellcorrect spellcorrect;
  // One bit per field, 0x01 for field 1 up to 0x100 for field 9.
  int bitField;
  /**
   * Each holds a String or a ByteString; the matching get and get-bytes methods convert between
   * the two.
   */
  Object stringValue1;
  Object stringValue2;
  Object stringValue5;
  /**
   * -1 means not yet computed, 0 means incomplete and 1 means complete.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Stays -1 until b() first runs.
   */
  private int memoizedSerializedSize = -1;
  
  static {
    // Because no bits are set here, every has method of the default instance returns false, and
    // serializing it writes only j.
    defaultInstance.stringValue1 = "";
    defaultInstance.stringValue2 = "";
    defaultInstance.intValue3 = 0;
    defaultInstance.intValue4 = 0;
    defaultInstance.stringValue5 = "";
    defaultInstance.intValue6 = 0;
    defaultInstance.poi = CommonProtoBuf$POI.getDefaultInstance();
    defaultInstance.searchResult = SearchPoiInGeoObjectProtoBuf$SearchResult.getDefaultInstance();
    defaultInstance.spellcorrect = CommonProtoBuf$Spellcorrect.getDefaultInstance();
  }
  
  /**
   * The byte parameter only selects this overload and is ignored.
   */
  SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse(SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder builder,
      byte marker) {
    this(builder);
  }
  
  @Override
  protected final Message$Builder a(GeneratedMessage$BuilderParent parent) {
    return new SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder(parent, (byte) 0);
  }
  
  @Override
  public final Message$Builder n() {
    return SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder.create();
  }
  
  /**
   * Returns a builder preloaded with this message's fields through mergeFrom.
   */
  @Override
  public final MessageLite$Builder o() {
    return SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder.create().mergeFrom(this);
  }
  
  @Override
  public final Message p() {
    return defaultInstance;
  }
  
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse(SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder builder) {
    super(builder);
  }
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse() {}
  
  public static SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse getDefaultInstance() {
    return defaultInstance;
  }
  
  public static final Descriptors$Descriptor
  getDescriptor() {
    return SearchPoiInGeoObjectProtoBuf.responseDescriptor;
  }
  
  @Override
  protected final GeneratedMessage$FieldAccessorTable
  i_() {
    return SearchPoiInGeoObjectProtoBuf.responseFieldAccessorTable;
  }
  
  public final boolean hasStringValue1() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  /**
   * A stored String is returned directly. A ByteString is turned into a String through bs.a(), and
   * that String replaces the stored bytes only when Internal.a(bs) is true; otherwise every call
   * converts again.
   */
  public final String getStringValue1() {
    Object ref = stringValue1;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.a();
      if (Internal.a(bs)) {
        stringValue1 = s;
      }
      return s;
    }
  }
  /**
   * Inverse of the getter: a stored String is converted once with ByteString.a and kept, so the
   * size pass in b() and the write pass reuse the same bytes.
   */
  private ByteString
      getStringValue1Bytes() {
    Object ref = stringValue1;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.a(
              (String) ref);
      stringValue1 = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  public final boolean hasStringValue2() {
    return ((bitField & 0x00000002) == 0x00000002);
  }
  /**
   * Uses the same lazy conversion as getStringValue1, here for field 2.
   */
  public final String getStringValue2() {
    Object ref = stringValue2;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.a();
      if (Internal.a(bs)) {
        stringValue2 = s;
      }
      return s;
    }
  }
  private ByteString
      getStringValue2Bytes() {
    Object ref = stringValue2;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.a(
              (String) ref);
      stringValue2 = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  public final boolean hasIntValue3() {
    return ((bitField & 0x00000004) == 0x00000004);
  }
  
  public final boolean hasIntValue4() {
    return ((bitField & 0x00000008) == 0x00000008);
  }
  
  public final boolean hasStringValue5() {
    return ((bitField & 0x00000010) == 0x00000010);
  }
  /**
   * Uses the same lazy conversion as getStringValue1, here for field 5.
   */
  public final String getStringValue5() {
    Object ref = stringValue5;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.a();
      if (Internal.a(bs)) {
        stringValue5 = s;
      }
      return s;
    }
  }
  private ByteString
      getStringValue5Bytes() {
    Object ref = stringValue5;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.a(
              (String) ref);
      stringValue5 = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  public final boolean hasIntValue6() {
    return ((bitField & 0x00000020) == 0x00000020);
  }
  
  public final boolean hasPoi() {
    return ((bitField & 0x00000040) == 0x00000040);
  }
  
  public final boolean hasSearchResult() {
    return ((bitField & 0x00000080) == 0x00000080);
  }
  
  public final boolean hasSpellcorrect() {
    return ((bitField & 0x00000100) == 0x00000100);
  }
  
  /**
   * Fields 1 and 2 are required. The POI and search result must be complete only when present, and
   * the spelling correction is never checked. The first answer is cached in memoizedIsInitialized.
   */
  @Override
  public final boolean a() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    
    if (!hasStringValue1()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasStringValue2()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (hasPoi()) {
      if (!poi.a()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasSearchResult()) {
      if (!searchResult.a()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  /**
   * Calls b() first so the size is cached, then writes the present fields in number order from 1
   * to 9 and finishes with j.a(output).
   */
  @Override
  public final void a(CodedOutputStream output)
                      throws IOException {
    b();
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.a(1, getStringValue1Bytes());
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.a(2, getStringValue2Bytes());
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      output.a(3, intValue3);
    }
    if (((bitField & 0x00000008) == 0x00000008)) {
      output.a(4, intValue4);
    }
    if (((bitField & 0x00000010) == 0x00000010)) {
      output.a(5, getStringValue5Bytes());
    }
    if (((bitField & 0x00000020) == 0x00000020)) {
      output.a(6, intValue6);
    }
    if (((bitField & 0x00000040) == 0x00000040)) {
      output.b(7, poi);
    }
    if (((bitField & 0x00000080) == 0x00000080)) {
      output.b(8, searchResult);
    }
    if (((bitField & 0x00000100) == 0x00000100)) {
      output.b(9, spellcorrect);
    }
    j.a(output);
  }
  
  /**
   * Sums the encoded size of each present field and adds j.b(), then caches the total. For
   * example, with only fields 1 and 2 set, just the two string terms and j.b() are added.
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
        .b(1, getStringValue1Bytes());
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, getStringValue2Bytes());
    }
    if (((bitField & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .c(3, intValue3);
    }
    if (((bitField & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .c(4, intValue4);
    }
    if (((bitField & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .b(5, getStringValue5Bytes());
    }
    if (((bitField & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .c(6, intValue6);
    }
    if (((bitField & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .e(7, poi);
    }
    if (((bitField & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .e(8, searchResult);
    }
    if (((bitField & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .e(9, spellcorrect);
    }
    size += j.b();
    memoizedSerializedSize = size;
    return size;
  }
  
  /**
   * Feeds data to a fresh builder through its a(byte[]) and passes that builder to buildParsed.
   * Input lacking field 1 or 2 therefore fails instead of producing a partial message.
   */
  public static SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder.buildParsed(
        (SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder)
            SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder.create().a(data));
  }
  
}
