/*
 * Accumulates the three string fields of an item (title, detail, category) from wire input or from
 * another item and snapshots them into an immutable RGCProtoBuf$RGCItem. mergeFromStream and
 * mergeItem both record which fields were set in bitField, and buildPartial copies those presence
 * bits into the result. build additionally rejects a result whose a() is false, which for an item
 * means category was never set. The one-letter overrides only route library entry points to
 * mergeFromStream, mergeFromMessage, copy, buildPartial or build.
 */
package com.sydedex.mapapi.core;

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
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;

public final class RGCProtoBuf$RGCItem$Builder extends
    GeneratedMessage$Builder
    implements RGCProtoBuf$RGCItemOrBuilder {

  /**
   * Presence bits: 0x1 title, 0x2 detail, 0x4 category. This builder only ever ORs bits in and
   * never clears one.
   */
  private int bitField;
  
  /**
   * Typed Object so a field can hold either a String from mergeItem or whatever input.c() returned
   * while parsing; buildPartial passes either form on unchanged.
   */
  private Object title = "";
  private Object detail = "";
  private Object category = "";

  /**
   * The byte parameter only selects this overload and is ignored.
   */
  RGCProtoBuf$RGCItem$Builder(GeneratedMessage$BuilderParent parent, byte b) {
    this(parent);
  }

  static RGCProtoBuf$RGCItem$Builder create() {
    return new RGCProtoBuf$RGCItem$Builder();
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
    return RGCProtoBuf$RGCItem.getDefaultInstance();
  }
  
  @Override
  protected final GeneratedMessage$FieldAccessorTable k_() {
    return RGCProtoBuf.itemFieldAccessorTable;
  }

  RGCProtoBuf$RGCItem$Builder() {
    // an item has no nested message fields, so no field builders are created
    boolean forceBuilders = RGCProtoBuf$RGCItem.k;
  }
  
  private RGCProtoBuf$RGCItem$Builder(GeneratedMessage$BuilderParent parent) {
    super(parent);
    boolean forceBuilders = RGCProtoBuf$RGCItem.k;
  }
  
  /**
   * Copies by snapshotting with buildPartial and merging that snapshot into a fresh builder, so
   * the copy ends with the same set fields and presence bits, with values converted to String by
   * the message getters.
   */
  private RGCProtoBuf$RGCItem$Builder copy() {
    return new RGCProtoBuf$RGCItem$Builder().mergeItem(buildPartial());
  }

  @Override
  public final Descriptors$Descriptor j_() {
    return RGCProtoBuf$RGCItem.getDescriptor();
  }

  /**
   * Unlike buildPartial, this refuses an item without a category and throws whatever b(result)
   * produces.
   */
  private RGCProtoBuf$RGCItem build() {
    RGCProtoBuf$RGCItem result = buildPartial();
    if (!result.a()) {
      throw b(result);
    }
    return result;
  }

  /**
   * Each presence bit is copied only when set, but every value is copied regardless, so an unset
   * field carries its default "" into the message. Example: after parsing only tag 26, bitField is
   * 0x4, so the result reports hasCategory true and hasTitle false.
   */
  public final RGCProtoBuf$RGCItem buildPartial() {
    RGCProtoBuf$RGCItem result = new RGCProtoBuf$RGCItem(this, (byte) 0);
    int from_bitField = bitField;
    int to_bitField = 0;
    if (((from_bitField & 0x00000001) == 0x00000001)) {
      to_bitField |= 0x00000001;
    }
    result.title = title;
    if (((from_bitField & 0x00000002) == 0x00000002)) {
      to_bitField |= 0x00000002;
    }
    result.detail = detail;
    if (((from_bitField & 0x00000004) == 0x00000004)) {
      to_bitField |= 0x00000004;
    }
    result.category = category;
    result.bitField = to_bitField;
    m();
    return result;
  }

  /**
   * Items are merged field by field; any other message type is handed to the superclass
   * a(message).
   */
  private RGCProtoBuf$RGCItem$Builder mergeFromMessage(Message message) {
    RGCProtoBuf$RGCItem$Builder builder = this;
    if (message instanceof RGCProtoBuf$RGCItem) {
      builder = mergeItem((RGCProtoBuf$RGCItem) message);
    } else {
      super.a(message);
    }
    return builder;
  }

  /**
   * The shared default instance has no fields set, so it is skipped by identity. Only fields the
   * other item has set overwrite ours; unset ones leave this builder unchanged, and each copied
   * value goes through the getter, so it is stored as a String.
   */
  public final RGCProtoBuf$RGCItem$Builder mergeItem(RGCProtoBuf$RGCItem other) {
    if (other == RGCProtoBuf$RGCItem.getDefaultInstance()) {
      return this;
    }
    if (other.hasTitle()) {
      String value = other.getTitle();
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000001;
      title = value;
      q();
    }
    if (other.hasDetail()) {
      String value = other.getDetail();
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000002;
      detail = value;
      q();
    }
    if (other.hasCategory()) {
      String value = other.getCategory();
      if (value == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000004;
      category = value;
      q();
    }
    d(other.j);
    return this;
  }

  /**
   * Mirrors the message's own check: only category is required, while title and detail are
   * optional.
   */
  @Override
  public final boolean a() {
    return ((bitField & 0x00000004) == 0x00000004);
  }

  /**
   * Reads tags until tag 0 or until parseUnknownField returns false. A tag is field number shifted
   * left 3 ORed with wire type 2, so 10, 18 and 26 are fields 1, 2 and 3. If a field appears twice
   * in the input, the later value replaces the earlier one.
   */
  private RGCProtoBuf$RGCItem$Builder mergeFromStream(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet$Builder unknownFields = UnknownFieldSet.newBuilder(
        c);
    while (true) {
      int tag = input.a();
      switch (tag) {
        // tag 0 marks the end of the input
        case 0:
          // Both exit paths pass unknownFields.b() to c and call q() before returning; keep the
          // two in step if either changes.
          this.c(unknownFields.b());
          q();
          return this;
        case 10: {
          bitField |= 0x00000001;
          title = input.c();
          break;
        }
        case 18: {
          bitField |= 0x00000002;
          detail = input.c();
          break;
        }
        case 26: {
          bitField |= 0x00000004;
          category = input.c();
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

}
