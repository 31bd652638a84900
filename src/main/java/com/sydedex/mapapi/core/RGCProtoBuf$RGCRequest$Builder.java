/*
 * Builds the request message from a nested Common (field 1) and ten string fields numbered 2 to
 * 11: key, coordType, language, poiType, radius, location, output, callback, sign and appName.
 * Presence is tracked in bitField, bits 0x1 to 0x400 in field order. Common lives either directly
 * in common or, when RGCRequest.k is true at construction, inside commonBuilder with common set to
 * null, so every access branches on commonBuilder == null. build rejects a result with no Common,
 * or whose Common's a() is false.
 */
package com.sydedex.mapapi.core;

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

import java.io.IOException;

public final class RGCProtoBuf$RGCRequest$Builder extends
				GeneratedMessage$Builder
                implements RGCProtoBuf$RGCRequestOrBuilder {
	
  /**
   * Each bit is 1 shifted left by (field number - 1): 0x1 common, 0x2 key, and so on up to 0x400
   * appName.
   */
  int bitField;
  
  /**
   * At most one of commonBuilder and common is in use: once commonBuilder is created, common is
   * null.
   */
  SingleFieldBuilder commonBuilder;
  CommonProtoBuf$Common common = CommonProtoBuf$Common.getDefaultInstance();
  
  /**
   * Each string field holds a String from mergeRequest or setRadius/setOutput, or whatever
   * input.c() returned while parsing.
   */
  private Object key = "";
  private Object coordType = "";
  private Object language = "";
  private Object poiType = "";
  private Object radius = "";
  private Object location = "";
  private Object output = "";
  private Object callback = "";
  private Object sign = "";
  private Object appName = "";

  /**
   * The byte parameter only selects this overload and is ignored.
   */
  RGCProtoBuf$RGCRequest$Builder(GeneratedMessage$BuilderParent parent, byte b) {
    this(parent);
  }

  static RGCProtoBuf$RGCRequest$Builder create() {
    return new RGCProtoBuf$RGCRequest$Builder();
  }

  @Override
  public final AbstractMessage$Builder a(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
    return mergeFromStream(stream, lite);
  }

  @Override
  public final AbstractMessage$Builder a(Message message) {
    return mergeFromMessage(message);
  }

  @Override
  public final AbstractMessage$Builder b() {
    return copy();
  }

  @Override
  public final AbstractMessageLite$Builder b(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
    return mergeFromStream(stream, lite);
  }

  @Override
  public final AbstractMessageLite$Builder c() {
    return copy();
  }

  @Override
  public final Message$Builder c(Message message) {
    return mergeFromMessage(message);
  }

  @Override
  public final MessageLite$Builder c(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
    return mergeFromStream(stream, lite);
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
    return buildPartial();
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
    return RGCProtoBuf$RGCRequest.getDefaultInstance();
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable k_() {
    return RGCProtoBuf.requestFieldAccessorTable;
  }
  
  RGCProtoBuf$RGCRequest$Builder() {
	  maybeForceBuilderInitialization();
  }
  
  private RGCProtoBuf$RGCRequest$Builder(GeneratedMessage$BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  
  /**
   * Runs only when RGCRequest.k is true. It wraps the current common in a SingleFieldBuilder
   * together with o() and b, then nulls common, so later reads and writes must go through
   * commonBuilder.
   */
  private void maybeForceBuilderInitialization() {
    if (RGCProtoBuf$RGCRequest.k) {
      if (commonBuilder == null) {
          commonBuilder = new SingleFieldBuilder(
          common,
          o(),
          b);
        common = null;
      }
    }
  }
  
  /**
   * Snapshots this builder with buildPartial and merges the snapshot into a fresh builder.
   */
  private RGCProtoBuf$RGCRequest$Builder copy() {
    return new RGCProtoBuf$RGCRequest$Builder().mergeRequest(buildPartial());
  }

  @Override
  public final Descriptors$Descriptor j_() {
    return RGCProtoBuf$RGCRequest.getDescriptor();
  }

  /**
   * Throws whatever b(result) produces when the request lacks a valid Common, for example a
   * builder that was only given a key.
   */
  public final RGCProtoBuf$RGCRequest build() {
    RGCProtoBuf$RGCRequest result = buildPartial();
    if (!result.a()) {
      throw b(result);
    }
    return result;
  }

  /**
   * A presence bit is copied only when set, but every value is copied as stored, whether String or
   * parsed form. Common comes from commonBuilder.c() when the field builder is in use.
   */
  private RGCProtoBuf$RGCRequest buildPartial() {
    RGCProtoBuf$RGCRequest result = new RGCProtoBuf$RGCRequest(this, (byte) 0);
    int from_bitField = bitField;
    int to_bitField = 0;
    if (((from_bitField & 0x00000001) == 0x00000001)) {
      to_bitField |= 0x00000001;
    }
    if (commonBuilder == null) {
      result.common = common;
    } else {
      result.common = (CommonProtoBuf$Common) commonBuilder.c();
    }
    if (((from_bitField & 0x00000002) == 0x00000002)) {
      to_bitField |= 0x00000002;
    }
    result.key = key;
    if (((from_bitField & 0x00000004) == 0x00000004)) {
      to_bitField |= 0x00000004;
    }
    result.coordType = coordType;
    if (((from_bitField & 0x00000008) == 0x00000008)) {
      to_bitField |= 0x00000008;
    }
    result.language = language;
    if (((from_bitField & 0x00000010) == 0x00000010)) {
      to_bitField |= 0x00000010;
    }
    result.poiType = poiType;
    if (((from_bitField & 0x00000020) == 0x00000020)) {
      to_bitField |= 0x00000020;
    }
    result.radius = radius;
    if (((from_bitField & 0x00000040) == 0x00000040)) {
      to_bitField |= 0x00000040;
    }
    result.location = location;
    if (((from_bitField & 0x00000080) == 0x00000080)) {
      to_bitField |= 0x00000080;
    }
    result.output = output;
    if (((from_bitField & 0x00000100) == 0x00000100)) {
      to_bitField |= 0x00000100;
    }
    result.callback = callback;
    if (((from_bitField & 0x00000200) == 0x00000200)) {
      to_bitField |= 0x00000200;
    }
    result.sign = sign;
    if (((from_bitField & 0x00000400) == 0x00000400)) {
      to_bitField |= 0x00000400;
    }
    result.appName = appName;
    result.bitField = to_bitField;
    m();
    return result;
  }

  /**
   * Requests are merged field by field; any other message type is handed to the superclass
   * a(message).
   */
  private RGCProtoBuf$RGCRequest$Builder mergeFromMessage(Message message) {
    RGCProtoBuf$RGCRequest$Builder builder = this;
    if (message instanceof RGCProtoBuf$RGCRequest) {
      builder = mergeRequest((RGCProtoBuf$RGCRequest) message);
    } else {
      super.a(message);
    }
    return builder;
  }

  /**
   * If this builder already holds a Common (bit 0x1) that is not the default instance, the other's
   * Common is merged into it field by field through a Common builder; otherwise the other's Common
   * replaces it. String fields set in the other request overwrite ours. The message has no has
   * methods for strings, so other.bitField is tested directly.
   */
  public final RGCProtoBuf$RGCRequest$Builder mergeRequest(RGCProtoBuf$RGCRequest other) {
    if (other == RGCProtoBuf$RGCRequest.getDefaultInstance()) {
      return this;
    }
    if (other.hasCommon()) {
      CommonProtoBuf$Common otherCommon = other.common;
      if (commonBuilder == null) {
        if (((bitField & 0x00000001) == 0x00000001) &&
            common !=
            CommonProtoBuf$Common.getDefaultInstance()) {
          common =
            CommonProtoBuf$Common.newBuilder(common).mergeFrom(otherCommon).buildPartial();
        } else {
          common = otherCommon;
        }
        q();
      } else {
        commonBuilder.b(otherCommon);
      }
      bitField |= 0x00000001;
    }
    // Decoding a bytes value also writes the String back into the other message when the bytes are
    // valid UTF-8, so merging can change the stored form of other's fields.
    if (((other.bitField & 0x00000002) == 0x00000002)) {
      Object ref = other.key;
      String value;
      if (ref instanceof String) {
        value = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        value = bs.a();
        if (Internal.isValidUtf8(bs)) {
          other.key = value;
        }
      }
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000002;
      key = value;
      q();
    }
    if (((other.bitField & 0x00000004) == 0x00000004)) {
      Object ref = other.coordType;
      String value;
      if (ref instanceof String) {
        value = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        value = bs.a();
        if (Internal.isValidUtf8(bs)) {
          other.coordType = value;
        }
      }
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000004;
      coordType = value;
      q();
    }
    if (((other.bitField & 0x00000008) == 0x00000008)) {
      Object ref = other.language;
      String value;
      if (ref instanceof String) {
        value = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        value = bs.a();
        if (Internal.isValidUtf8(bs)) {
          other.language = value;
        }
      }
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000008;
      language = value;
      q();
    }
    if (((other.bitField & 0x00000010) == 0x00000010)) {
      Object ref = other.poiType;
      String value;
      if (ref instanceof String) {
        value = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        value = bs.a();
        if (Internal.isValidUtf8(bs)) {
          other.poiType = value;
        }
      }
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000010;
      poiType = value;
      q();
    }
    if (((other.bitField & 0x00000020) == 0x00000020)) {
      Object ref = other.radius;
      String value;
      if (ref instanceof String) {
        value = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        value = bs.a();
        if (Internal.isValidUtf8(bs)) {
          other.radius = value;
        }
      }
      // setRadius performs the same null check, bit set and q() call that the other fields do
      // inline; setOutput below is used the same way.
      setRadius(value);
    }
    if (((other.bitField & 0x00000040) == 0x00000040)) {
      Object ref = other.location;
      String value;
      if (ref instanceof String) {
        value = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        value = bs.a();
        if (Internal.isValidUtf8(bs)) {
          other.location = value;
        }
      }
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000040;
      location = value;
      q();
    }
    if (((other.bitField & 0x00000080) == 0x00000080)) {
      Object ref = other.output;
      String value;
      if (ref instanceof String) {
        value = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        value = bs.a();
        if (Internal.isValidUtf8(bs)) {
          other.output = value;
        }
      }
      setOutput(value);
    }
    if (((other.bitField & 0x00000100) == 0x00000100)) {
      Object ref = other.callback;
      String value;
      if (ref instanceof String) {
        value = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        value = bs.a();
        if (Internal.isValidUtf8(bs)) {
          other.callback = value;
        }
      }
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000100;
      callback = value;
      q();
    }
    if (((other.bitField & 0x00000200) == 0x00000200)) {
      Object ref = other.sign;
      String value;
      if (ref instanceof String) {
        value = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        value = bs.a();
        if (Internal.isValidUtf8(bs)) {
          other.sign = value;
        }
      }
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000200;
      sign = value;
      q();
    }
    if (((other.bitField & 0x00000400) == 0x00000400)) {
      Object ref = other.appName;
      String value;
      if (ref instanceof String) {
        value = (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        value = bs.a();
        if (Internal.isValidUtf8(bs)) {
          other.appName = value;
        }
      }
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000400;
      appName = value;
      q();
    }
    d(other.j);
    return this;
  }

  /**
   * getCommon is used so the check works with either storage form of Common.
   */
  @Override
  public final boolean a() {
    return hasCommon() && getCommon().a();
  }

  /**
   * Tags are field number shifted left 3 ORed with wire type 2: 10 is Common, then 18, 26 and so
   * on up to 90 (11 shifted left 3 is 88, plus 2) for appName. A repeated Common in the input is
   * merged into the current one, because subBuilder starts from the existing Common; a repeated
   * string replaces the earlier value.
   */
  private RGCProtoBuf$RGCRequest$Builder mergeFromStream(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet$Builder unknownFields = UnknownFieldSet.newBuilder(
        c);
    while (true) {
      int tag = input.a();
      switch (tag) {
        // tag 0 marks the end of the input
        case 0:
          this.c(unknownFields.b());
          q();
          return this;
        case 10: {
          CommonProtoBuf$Common$Builder subBuilder = CommonProtoBuf$Common.newBuilder();
          if (hasCommon()) {
            subBuilder.mergeFrom(getCommon());
          }
          // Reads one length-delimited nested message into subBuilder.
          input.readMessage(subBuilder, extensionRegistry);
          // buildPartial is used so a Common that is not yet valid is still accepted here; the
          // check happens in build.
          CommonProtoBuf$Common commonVal = subBuilder.buildPartial();
          if (commonBuilder == null) {
        	  this.common = commonVal;
              q();
          } else {
            commonBuilder.a(commonVal);
          }
          bitField |= 0x00000001;
          break;
        }
        case 18: {
          bitField |= 0x00000002;
          key = input.c();
          break;
        }
        case 26: {
          bitField |= 0x00000004;
          coordType = input.c();
          break;
        }
        case 34: {
          bitField |= 0x00000008;
          language = input.c();
          break;
        }
        case 42: {
          bitField |= 0x00000010;
          poiType = input.c();
          break;
        }
        case 50: {
          bitField |= 0x00000020;
          radius = input.c();
          break;
        }
        case 58: {
          bitField |= 0x00000040;
          location = input.c();
          break;
        }
        case 66: {
          bitField |= 0x00000080;
          output = input.c();
          break;
        }
        case 74: {
          bitField |= 0x00000100;
          callback = input.c();
          break;
        }
        case 82: {
          bitField |= 0x00000200;
          sign = input.c();
          break;
        }
        case 90: {
          bitField |= 0x00000400;
          appName = input.c();
          break;
        }
        default: {
          if (!parseUnknownField(input, unknownFields,
                                  extensionRegistry, tag)) {
            this.c(unknownFields.b());
            q();
            return this;
          }
          break;
        }
      }
    }
  }
  
  private boolean hasCommon() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  
  /**
   * Reads common directly when no field builder exists, otherwise reads through commonBuilder.
   */
  private CommonProtoBuf$Common getCommon() {
    return commonBuilder == null ? common : (CommonProtoBuf$Common) commonBuilder.b();
  }
  
  /**
   * A null value throws NullPointerException before any state changes.
   */
  public final RGCProtoBuf$RGCRequest$Builder setRadius(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField |= 0x00000020;
    radius = value;
    q();
    return this;
  }

  /**
   * Same contract as setRadius, for output (bit 0x80, field 8).
   */
  public final RGCProtoBuf$RGCRequest$Builder setOutput(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField |= 0x00000080;
    output = value;
    q();
    return this;
  }

}
