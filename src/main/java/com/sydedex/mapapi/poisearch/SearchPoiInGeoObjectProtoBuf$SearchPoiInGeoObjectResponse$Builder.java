/*
 * Collects the nine fields of a search response and builds the immutable response message from
 * them. The fields are three strings, three ints, and three nested messages: a POI, a search
 * result and a spelling correction. Data arrives by merging another response, by merging any other
 * Message through the superclass, or by parsing wire input, and each path sets the field's bit. A
 * nested value lives either in its plain field or, when k is true, in a SingleFieldBuilder, in
 * which case the plain field is null. build and buildParsed refuse incomplete results,
 * buildPartial2 returns whatever is present, and the message's parseFrom parses input and then
 * calls buildParsed.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$POI;
import com.sydedex.mapapi.core.CommonProtoBuf$POI$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$Spellcorrect;
import com.sydedex.mapapi.core.CommonProtoBuf$Spellcorrect$Builder;

import java.io.IOException;

public final class SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder extends GeneratedMessage$Builder
implements SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponseOrBuilder {
  // One bit per field, 0x01 for field 1 up to 0x100 for field 9.
  private int bitField;
  /**
   * Values of varint fields 3, 4 and 6. They are copied into the built message whether or not
   * their bits are set.
   */
  private int intValue3;
  private int intValue4;
  private int intValue6;
  /**
   * Each is created only in maybeForceBuilderInitialization, and once present it is the only
   * holder of its nested value.
   */
  private SingleFieldBuilder poiBuilder;
  private SingleFieldBuilder searchResultBuilder;
  private SingleFieldBuilder spellcorrectBuilder;
  /**
   * Values of fields 1, 2 and 5, held as a String or as whatever input.c() returned during
   * parsing.
   */
  private Object stringValue1 = "";
  private Object stringValue2 = "";
  private Object stringValue5 = "";
  private CommonProtoBuf$POI poi = CommonProtoBuf$POI.getDefaultInstance();
  private SearchPoiInGeoObjectProtoBuf$SearchResult searchResult = SearchPoiInGeoObjectProtoBuf$SearchResult.getDefaultInstance();
  private CommonProtoBuf$Spellcorrect spellcorrect = CommonProtoBuf$Spellcorrect.getDefaultInstance();
  
  SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder(GeneratedMessage$BuilderParent parent, byte marker) {
    this(parent);
  }
  
  /**
   * Called after parsing. It throws b(result).a() when field 1 or 2 is missing, or when a present
   * POI or search result is incomplete, so parseFrom never returns such a message.
   */
  static SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse buildParsed(
      SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder builder)
      throws InvalidProtocolBufferException {
    SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse result = builder.buildPartial2();
    if (!result.a()) {
      throw b(result).a();
    }
    return result;
  }
  
  /**
   * Static factory used by the message's n, o and parseFrom and by copy.
   */
  static SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder create() {
    return new SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder();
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
  
  /**
   * Returns the shared default response, which has no bits set.
   */
  @Override
  public final Message p() {
    return SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse
        .getDefaultInstance();
  }
  
  @Override
  protected final GeneratedMessage$FieldAccessorTable
  k_() {
    return SearchPoiInGeoObjectProtoBuf.responseFieldAccessorTable;
  }
  
  SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder() {
    maybeForceBuilderInitialization();
  }
  
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder(GeneratedMessage$BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  
  /**
   * When k is true, wraps each of the three nested values that has no wrapper yet, passing o() and
   * b, and then nulls its plain field. Each of the three is checked on its own.
   */
  private void maybeForceBuilderInitialization() {
    if (SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse.k) {
      if (poiBuilder == null) {
        poiBuilder = new SingleFieldBuilder(
            poi,
            o(),
            b);
        poi = null;
      }
      if (searchResultBuilder == null) {
        searchResultBuilder = new SingleFieldBuilder(
            searchResult,
            o(),
            b);
        searchResult = null;
      }
      if (spellcorrectBuilder == null) {
        spellcorrectBuilder = new SingleFieldBuilder(
            spellcorrect,
            o(),
            b);
        spellcorrect = null;
      }
    }
  }
  
  /**
   * Copies through a partial snapshot merged into a fresh builder, so only fields whose bits are
   * set carry over.
   */
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder copy() {
    return
      create().mergeFrom(buildPartial2());
  }
  
  @Override
  public final Descriptors$Descriptor
  j_() {
    return SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse
        .getDescriptor();
  }
  
  /**
   * Private, and reached only through i() and j(). When the result fails a(), it throws b(result).
   */
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse build() {
    SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse result = buildPartial2();
    if (!result.a()) {
      throw b(result);
    }
    return result;
  }
  
  /**
   * Starts toBitField at 0x01 and clears it when field 1 is unset, then ORs in every other bit the
   * builder holds. For example, a builder bitField of 0x43 (fields 1, 2 and 7) yields a message
   * with bitField 0x43.
   */
  final SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse buildPartial2() {
    int toBitField = 0x00000001;
    SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse result =
        new SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse(this, (byte) 0);
    int fromBitField = this.bitField;
    if ((fromBitField & 0x00000001) != 0x00000001) {
      toBitField = 0;
    }
    result.stringValue1 = stringValue1;
    if ((fromBitField & 0x00000002) == 0x00000002) {
      toBitField |= 0x00000002;
    }
    result.stringValue2 = stringValue2;
    if ((fromBitField & 0x00000004) == 0x00000004) {
      toBitField |= 0x00000004;
    }
    result.intValue3 = intValue3;
    if ((fromBitField & 0x00000008) == 0x00000008) {
      toBitField |= 0x00000008;
    }
    result.intValue4 = intValue4;
    if ((fromBitField & 0x00000010) == 0x00000010) {
      toBitField |= 0x00000010;
    }
    result.stringValue5 = stringValue5;
    if ((fromBitField & 0x00000020) == 0x00000020) {
      toBitField |= 0x00000020;
    }
    result.intValue6 = intValue6;
    if ((fromBitField & 0x00000040) == 0x00000040) {
      toBitField |= 0x00000040;
    }
    // The POI, search result and spelling correction are each taken from their wrapper's c() when
    // a wrapper exists, otherwise from the plain field.
    if (poiBuilder == null) {
      result.poi = poi;
    } else {
      result.poi = (CommonProtoBuf$POI) poiBuilder.c();
    }
    if ((fromBitField & 0x00000080) == 0x00000080) {
      toBitField |= 0x00000080;
    }
    if (searchResultBuilder == null) {
      result.searchResult = searchResult;
    } else {
      result.searchResult = (SearchPoiInGeoObjectProtoBuf$SearchResult) searchResultBuilder.c();
    }
    if ((fromBitField & 0x00000100) == 0x00000100) {
      toBitField |= 0x00000100;
    }
    if (spellcorrectBuilder == null) {
      result.spellcorrect = spellcorrect;
    } else {
      result.spellcorrect = (CommonProtoBuf$Spellcorrect) spellcorrectBuilder.c();
    }
    result.bitField = toBitField;
    m();
    return result;
  }
  
  /**
   * A response takes the typed merge path; any other Message goes to the superclass a(Message).
   */
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder mergeFrom(Message other) {
    if (other instanceof SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse) {
      return mergeFrom((SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse) other);
    } else {
      super.a(other);
      return this;
    }
  }
  
  /**
   * Returns at once for the shared default instance. Strings and ints set in other overwrite this
   * builder's values. Nested messages set in other are combined with a set, non-default current
   * value, or stored as they are otherwise.
   */
  public final SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder mergeFrom(
      SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse other) {
    if (other == SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse.getDefaultInstance()) return this;
    if (other.hasStringValue1()) {
      // Reading through getStringValue1 turns a ByteString in other into a String, and it may
      // store that String back into other's field.
      String value = other.getStringValue1();
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000001;
      stringValue1 = value;
      q();
    }
    if (other.hasStringValue2()) {
      String value = other.getStringValue2();
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000002;
      stringValue2 = value;
      q();
    }
    if (other.hasIntValue3()) {
      // Ints are read straight from other's fields, since they need no conversion.
      int value = other.intValue3;
      bitField |= 0x00000004;
      intValue3 = value;
      q();
    }
    if (other.hasIntValue4()) {
      int value = other.intValue4;
      bitField |= 0x00000008;
      intValue4 = value;
      q();
    }
    if (other.hasStringValue5()) {
      String value = other.getStringValue5();
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000010;
      stringValue5 = value;
      q();
    }
    if (other.hasIntValue6()) {
      int value = other.intValue6;
      bitField |= 0x00000020;
      intValue6 = value;
      q();
    }
    if (other.hasPoi()) {
      CommonProtoBuf$POI value = other.poi;
      if (poiBuilder == null) {
        // For example, merging a POI into a builder that already holds a non-default POI builds a
        // combined POI through CommonProtoBuf$POI.newBuilder(poi). Merging into a fresh builder
        // stores other's POI unchanged.
        if (((bitField & 0x00000040) == 0x00000040) &&
            poi != CommonProtoBuf$POI.getDefaultInstance()) {
          poi =
            CommonProtoBuf$POI.newBuilder(poi).mergeFrom(value).buildPartial2();
        } else {
          poi = value;
        }
        q();
      } else {
        // With a wrapper present, the incoming value is handed to poiBuilder.b instead.
        poiBuilder.b(value);
      }
      bitField |= 0x00000040;
    }
    if (other.hasSearchResult()) {
      SearchPoiInGeoObjectProtoBuf$SearchResult value = other.searchResult;
      if (searchResultBuilder == null) {
        if (((bitField & 0x00000080) == 0x00000080) &&
            searchResult != SearchPoiInGeoObjectProtoBuf$SearchResult.getDefaultInstance()) {
          searchResult =
            SearchPoiInGeoObjectProtoBuf$SearchResult.newBuilder(searchResult).mergeFrom(value).buildPartial2();
        } else {
          searchResult = value;
        }
        q();
      } else {
        // The search result follows the same combine-or-replace rule as the POI above.
        searchResultBuilder.b(value);
      }
      bitField |= 0x00000080;
    }
    if (other.hasSpellcorrect()) {
      CommonProtoBuf$Spellcorrect value = other.spellcorrect;
      if (spellcorrectBuilder == null) {
        if (((bitField & 0x00000100) == 0x00000100) &&
            spellcorrect != CommonProtoBuf$Spellcorrect.getDefaultInstance()) {
          // The spelling correction follows the same combine-or-replace rule, using its own
          // default instance for the comparison.
          spellcorrect =
            CommonProtoBuf$Spellcorrect.newBuilder(spellcorrect).mergeFrom(value).buildPartial2();
        } else {
          spellcorrect = value;
        }
        q();
      } else {
        spellcorrectBuilder.b(value);
      }
      bitField |= 0x00000100;
    }
    // After all known fields, other.j is passed on through d.
    d(other.j);
    return this;
  }
  
  /**
   * Uses the same rule as the message's a(): fields 1 and 2 are required, the POI and search
   * result are checked only when present, and the spelling correction is not checked.
   */
  @Override
  public final boolean a() {
    return ((bitField & 0x00000001) == 0x00000001)
        && ((bitField & 0x00000002) == 0x00000002)
        && (!hasPoi() || getPoi().a())
        && (!hasSearchResult() || getSearchResult().a());
  }
  
  /**
   * Tags are (field number << 3) | wire type. So 10, 18 and 42 are length-delimited strings for
   * fields 1, 2 and 5; 24, 32 and 48 are varints for fields 3, 4 and 6; and 58, 66 and 74 are
   * nested messages for fields 7, 8 and 9.
   */
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unrecognized fields already in c; on both normal exits the result is stored
    // back through c(...).
    UnknownFieldSet$Builder unknownFields =
      UnknownFieldSet.a(
        this.c);
    while (true) {
      int tag = input.a();
      switch (tag) {
        // Field number 0 is not valid, so a zero tag ends parsing.
        case 0:
          
          c(unknownFields.b());
          q();
          return this;
        default: {
          // Unlisted tags go to a(...) with the unknown-field builder, and a false return stops
          // parsing like tag 0.
          if (!a(input, unknownFields,
                                     extensionRegistry, tag)) {
            c(unknownFields.b());
            q();
            return this;
          }
          break;
        }
        case 10: {
          // String and int fields keep the last value seen in the stream.
          bitField |= 0x00000001;
          stringValue1 = input.c();
          break;
        }
        case 18: {
          bitField |= 0x00000002;
          stringValue2 = input.c();
          break;
        }
        case 24: {
          bitField |= 0x00000004;
          intValue3 = input.h();
          break;
        }
        case 32: {
          bitField |= 0x00000008;
          intValue4 = input.h();
          break;
        }
        case 42: {
          bitField |= 0x00000010;
          stringValue5 = input.c();
          break;
        }
        case 48: {
          bitField |= 0x00000020;
          intValue6 = input.h();
          break;
        }
        case 58: {
          // The existing POI is merged in first, so repeated field 7 entries combine instead of
          // replacing each other.
          CommonProtoBuf$POI$Builder subBuilder = CommonProtoBuf$POI.newBuilder();
          if (hasPoi()) {
            subBuilder.mergeFrom(getPoi());
          }
          input.a(subBuilder,
            extensionRegistry);
          CommonProtoBuf$POI value = subBuilder.buildPartial2();
          if (poiBuilder == null) {
            poi = value;
            q();
          } else {
            poiBuilder.a(value);
          }
          bitField |= 0x00000040;
          break;
        }
        case 66: {
          SearchPoiInGeoObjectProtoBuf$SearchResult$Builder subBuilder =
              SearchPoiInGeoObjectProtoBuf$SearchResult.newBuilder();
          if (hasSearchResult()) {
            subBuilder.mergeFrom(getSearchResult());
          }
          input.a(subBuilder,
            extensionRegistry);
          SearchPoiInGeoObjectProtoBuf$SearchResult value = subBuilder.buildPartial2();
          if (searchResultBuilder == null) {
            searchResult = value;
            q();
          } else {
            searchResultBuilder.a(value);
          }
          bitField |= 0x00000080;
          break;
        }
        case 74: {
          CommonProtoBuf$Spellcorrect$Builder subBuilder = CommonProtoBuf$Spellcorrect.newBuilder();
          // There are no private has or get helpers for field 9, so the bit is tested directly
          // here. The current value is then taken from the wrapper's b() or from the plain field.
          if ((bitField & 0x00000100) == 0x00000100) {
            subBuilder.mergeFrom(spellcorrectBuilder == null
                ? spellcorrect
                : (CommonProtoBuf$Spellcorrect) spellcorrectBuilder.b());
          }
          input.a(subBuilder,
            extensionRegistry);
          CommonProtoBuf$Spellcorrect value = subBuilder.buildPartial2();
          if (spellcorrectBuilder == null) {
            spellcorrect = value;
            q();
          } else {
            spellcorrectBuilder.a(value);
          }
          bitField |= 0x00000100;
          break;
        }
      }
    }
  }
  
  private boolean hasPoi() {
    return (bitField & 0x00000040) == 0x00000040;
  }
  
  /**
   * Reads from the wrapper's b() when it exists, otherwise from the plain field; getSearchResult
   * below works the same way.
   */
  private CommonProtoBuf$POI getPoi() {
    if (poiBuilder == null) {
      return poi;
    } else {
      return (CommonProtoBuf$POI) poiBuilder.b();
    }
  }
  
  private boolean hasSearchResult() {
    return (bitField & 0x00000080) == 0x00000080;
  }
  
  private SearchPoiInGeoObjectProtoBuf$SearchResult getSearchResult() {
    if (searchResultBuilder == null) {
      return searchResult;
    } else {
      return (SearchPoiInGeoObjectProtoBuf$SearchResult) searchResultBuilder.b();
    }
  }
}
