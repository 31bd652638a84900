/*
 * Collects the two fields of a search request, a nested common message and a text string, and
 * turns them into an immutable request message. Values arrive through setText, through merging
 * another request or any other Message, or through parsing protobuf wire input. Each of these
 * paths sets the field's bit in bitField, so has-checks and the built message know which fields
 * were supplied. The nested value is held either directly in common or, when k is true at
 * construction, inside commonBuilder, and only one of the two is in use at a time. build refuses a
 * result that lacks either field or whose nested message fails its own a() check, while
 * buildPartial2 returns whatever is present.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.AbstractMessage$Builder;
import com.google.protobuf.AbstractMessageLite$Builder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage$Builder;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$Common;
import com.sydedex.mapapi.core.CommonProtoBuf$Common$Builder;

import java.io.IOException;

public final class SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder extends GeneratedMessage$Builder
implements SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequestOrBuilder {
  
  // Bit 0x01: common is set, bit 0x02: text is set.
  int bitField;
  /**
   * Non-null only when k was true at construction. It then owns the nested value and common is
   * null, so every read must go through getCommon.
   */
  SingleFieldBuilder
    commonBuilder;
  CommonProtoBuf$Common common = CommonProtoBuf$Common.getDefaultInstance();
  private Object text = "";
  
  /**
   * The byte parameter only selects this overload; its value is ignored and construction proceeds
   * exactly as with a parent.
   */
  SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder(GeneratedMessage$BuilderParent parent, byte marker) {
    this(parent);
  }
  
  /**
   * Static factory used by the message's newBuilder, n and o methods.
   */
  static SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder create() {
    return new SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder();
  }
  
  /**
   * The one-letter overrides below all delegate: stream overloads go to
   * mergeFrom(CodedInputStream, ...), Message overloads go to mergeFrom(Message), the no-argument
   * b, c and g and clone go to copy, h goes to buildPartial2, and i and j go to build.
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
   * Returns the shared default request, which has no bits set.
   */
  @Override
  public final Message p() {
    return SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest.getDefaultInstance();
  }
  
  @Override
  protected final GeneratedMessage$FieldAccessorTable k_() {
    return SearchPoiInGeoObjectProtoBuf.requestFieldAccessorTable;
  }
  
  /**
   * Parentless form, used by create; it differs from the parent-taking constructor only in the
   * super call.
   */
  SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder() {
    maybeForceBuilderInitialization();
  }
  
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder(GeneratedMessage$BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  /**
   * Wraps the current common value in a SingleFieldBuilder, passing o() and b, but only when k is
   * true and no wrapper exists yet. common is nulled afterwards so that the wrapper is its sole
   * holder.
   */
  private void maybeForceBuilderInitialization() {
    if (SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest.k && commonBuilder == null) {
      commonBuilder = new SingleFieldBuilder(
          common,
          o(),
          b);
      common = null;
    }
  }
  
  /**
   * Copies by taking a partial snapshot of this state and merging it into a fresh builder. Fields
   * whose bits are clear in the snapshot are not merged, so they stay at their defaults in the
   * copy.
   */
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder copy() {
    return new SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder().mergeFrom(buildPartial2());
  }
  
  @Override
  public final Descriptors$Descriptor j_() {
    return SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest.getDescriptor();
  }
  
  /**
   * Builds a partial message first and then checks it; when its a() is false, the result of
   * b(result) is thrown instead of being returned, for example when setText was never called.
   */
  public final SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest build() {
    SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest result = buildPartial2();
    if (!result.a()) {
      throw b(result);
    }
    return result;
  }
  
  /**
   * Copies bits 0x01 and 0x02 one by one, but copies both values whether set or not. For example,
   * a builder bitField of 0x02 yields a message whose hasText is true and hasCommon is false.
   */
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest buildPartial2() {
    int toBitField = 0;
    SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest result =
        new SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest(this, (byte) 0);
    int fromBitField = this.bitField;
    if ((fromBitField & 0x00000001) == 0x00000001) {
      toBitField = 0x00000001;
    }
    // Takes the nested value from whichever holder is active; with a wrapper, its c() result is
    // used.
    if (commonBuilder == null) {
      result.common = common;
    } else {
      result.common = (CommonProtoBuf$Common) commonBuilder.c();
    }
    if ((fromBitField & 0x00000002) == 0x00000002) {
      toBitField |= 0x00000002;
    }
    result.text = text;
    result.bitField = toBitField;
    m();
    return result;
  }
  
  private boolean hasCommon() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  
  /**
   * Reads from the wrapper's b() when it exists, otherwise from the plain field.
   */
  private CommonProtoBuf$Common getCommon() {
    if (commonBuilder == null) {
      return common;
    } else {
      return (CommonProtoBuf$Common) commonBuilder.b();
    }
  }
  
  /**
   * Rejects null with a NullPointerException before any state changes, so a failed call leaves
   * bitField untouched. Otherwise it marks text present and then calls q().
   */
  public final SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder setText(
          String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField |= 0x00000002;
    text = value;
    q();
    return this;
  }
  
  /**
   * Applies the message's completeness rule to the builder's own state. The nested check runs
   * last, so getCommon().a() is reached only when common was set.
   */
  @Override
  public final boolean a() {
    return hasCommon()
        && ((bitField & 0x00000002) == 0x00000002)
        && getCommon().a();
  }
  
  /**
   * A request takes the typed merge path; any other Message goes to the superclass a(Message).
   */
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder mergeFrom(
          Message other) {
    if (other instanceof SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest) {
      return mergeFrom((SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest)other);
    } else {
      super.a(other);
      return this;
    }
  }
  
  /**
   * Returns at once for the shared default instance, which has nothing set. Otherwise it merges
   * each field set in other: the nested message is combined with a current non-default value or
   * replaces it, and text always overwrites.
   */
  public final SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder mergeFrom(
      SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest other) {
    if (other == SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest.getDefaultInstance()) return this;
    if (other.hasCommon()) {
      CommonProtoBuf$Common value = other.common;
      if (commonBuilder == null) {
        // With no set, non-default current value there is nothing to combine, so value is stored
        // as it is. For example, merging into a fresh builder just keeps other's common.
        if (((bitField & 0x00000001) == 0x00000001) &&
            common != CommonProtoBuf$Common.getDefaultInstance()) {
          common =
            CommonProtoBuf$Common.newBuilder(common).mergeFrom(value).buildPartial2();
        } else {
          common = value;
        }
        q();
      } else {
        // With a wrapper present, the incoming value is handed to commonBuilder.b instead.
        commonBuilder.b(value);
      }
      bitField |= 0x00000001;
    }
    if (other.hasText()) {
      Object ref = other.text;
      String s;
      // other.text may be a String or a ByteString. A ByteString is turned into a String through
      // bs.a() before setText is called.
      if (ref instanceof String) {
        s = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        s = bs.a();
        // Cache the decoded string only when the bytes are valid UTF-8.
        if (Internal.a(bs)) {
          other.text = s;
        }
      }
      setText(s);
    }
    // After the known fields, other.j is passed on through d.
    d(other.j);
    return this;
  }
  
  /**
   * Reads tag after tag until a stop condition. Each tag is (field number << 3) | wire type, so 10
   * is field 1 and 18 is field 2, both length-delimited.
   */
  private SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unrecognized fields already held in c; on both normal exits the collected
    // set is stored back through c(...).
    UnknownFieldSet$Builder unknownFields =
      UnknownFieldSet.a(
        this.c);
    while (true) {
      int tag = input.a();
      switch (tag) {
        // Field number 0 is not valid in the wire format, so a zero tag ends parsing.
        case 0:
          
          c(unknownFields.b());
          q();
          return this;
        default: {
          // Any tag not listed is handed to a(...) together with the unknown-field builder. A
          // false return stops parsing in the same way as tag 0.
          if (!a(input, unknownFields,
                                     extensionRegistry, tag)) {
            c(unknownFields.b());
            q();
            return this;
          }
          break;
        }
        case 10: {
          // An existing nested value is merged in first, so a repeated field 1 in the stream
          // combines with the earlier occurrence instead of replacing it.
          CommonProtoBuf$Common$Builder subBuilder = CommonProtoBuf$Common.newBuilder();
          if (hasCommon()) {
            subBuilder.mergeFrom(getCommon());
          }
          input.a(subBuilder,
            extensionRegistry);
          CommonProtoBuf$Common value = subBuilder.buildPartial2();
          if (commonBuilder == null) {
            common = value;
            q();
          } else {
            commonBuilder.a(value);
          }
          bitField |= 0x00000001;
          break;
        }
        case 18: {
          // A later field 2 overwrites an earlier one. The value from input.c() is stored without
          // conversion.
          bitField |= 0x00000002;
          text = input.c();
          break;
        }
      }
    }
  }
}
