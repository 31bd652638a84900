/*
 * Collects the repeated item list (field 1) from wire input or other responses and snapshots it
 * into an RGCResponse. The list lives either in items, where bit 0x1 means this builder owns a
 * private ArrayList, or in itemsBuilder once getItemsFieldBuilder has run (only when RGCResponse.k
 * is true at construction), after which items is null. buildParsed backs RGCResponse.parseFrom and
 * rejects a response containing any item without a category.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RGCProtoBuf$RGCResponse$Builder extends
		GeneratedMessage$Builder
                implements RGCProtoBuf$RGCResponseOrBuilder {
	
  /**
   * Only bit 0x1 is used: it is set while items is a private ArrayList this builder may modify,
   * and cleared whenever the list is shared with a built message or adopted from another response.
   */
  private int bitField;
  
  // only one of items and itemsBuilder is in use at a time
  private RepeatedFieldBuilder itemsBuilder;
  /**
   * Starts as the shared immutable empty list, which this builder does not own, so the first add
   * goes through ensureItemsIsMutable.
   */
  private List<RGCProtoBuf$RGCItem> items = Collections.emptyList();

  RGCProtoBuf$RGCResponse$Builder(GeneratedMessage$BuilderParent parent, byte b) {
    this(parent);
  }

  /**
   * Checks the built result and throws the exception obtained from b(result).a() when any item
   * lacks a category.
   */
  static RGCProtoBuf$RGCResponse buildParsed(RGCProtoBuf$RGCResponse$Builder builder)
      throws InvalidProtocolBufferException {
    RGCProtoBuf$RGCResponse result = builder.buildPartial();
    if (!result.a()) {
      throw b(result).a();
    }
    return result;
  }

  static RGCProtoBuf$RGCResponse$Builder create() {
    return new RGCProtoBuf$RGCResponse$Builder();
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
    return RGCProtoBuf$RGCResponse.getDefaultInstance();
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable k_() {
    return RGCProtoBuf.responseFieldAccessorTable;
  }
  
  RGCProtoBuf$RGCResponse$Builder() {
	maybeForceBuilderInitialization();
  }
  
  private RGCProtoBuf$RGCResponse$Builder(GeneratedMessage$BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }
  
  /**
   * When k is true the list moves into a RepeatedFieldBuilder straight away.
   */
  private void maybeForceBuilderInitialization() {
    if (RGCProtoBuf$RGCResponse.k) {
    	getItemsFieldBuilder();
    }
  }
  
  /**
   * Snapshots this builder with buildPartial and merges the snapshot into a fresh builder.
   */
  private RGCProtoBuf$RGCResponse$Builder copy() {
    return new RGCProtoBuf$RGCResponse$Builder().mergeResponse(buildPartial());
  }

  @Override
  public final Descriptors$Descriptor j_() {
    return RGCProtoBuf$RGCResponse.getDescriptor();
  }

  private RGCProtoBuf$RGCResponse build() {
    RGCProtoBuf$RGCResponse result = buildPartial();
    if (!result.a()) {
      throw b(result);
    }
    return result;
  }

  /**
   * An owned list is wrapped unmodifiable and the ownership bit cleared, so the message and
   * builder share a read-only list. Example: parse two items (bit set), buildPartial (bit
   * cleared), parse a third: ensureItemsIsMutable copies into a new ArrayList of three, while the
   * message still sees two.
   */
  final RGCProtoBuf$RGCResponse buildPartial() {
    RGCProtoBuf$RGCResponse r = new RGCProtoBuf$RGCResponse(this, (byte) 0);
    if (itemsBuilder == null) {
      if (((bitField & 0x00000001) == 0x00000001)) {
        items = Collections.unmodifiableList(items);
        bitField = (bitField & ~0x00000001);
      }
      r.items = items;
    } else {
      r.items = itemsBuilder.d();
    }
    m();
    return r;
  }

  private RGCProtoBuf$RGCResponse$Builder mergeFromMessage(Message message) {
    RGCProtoBuf$RGCResponse$Builder builder = this;
    if (message instanceof RGCProtoBuf$RGCResponse) {
      builder = mergeResponse((RGCProtoBuf$RGCResponse) message);
    } else {
      super.a(message);
    }
    return builder;
  }

  /**
   * With a plain list, an empty list here adopts the other's list without copying and stays
   * unowned; otherwise the list is copied if needed and the other's items appended. With
   * itemsBuilder in use, items go through addAllMessages, unless itemsBuilder.c() is true, in
   * which case the field builder is dropped, the other's list adopted, and a field builder
   * recreated only when k is true.
   */
  public final RGCProtoBuf$RGCResponse$Builder mergeResponse(RGCProtoBuf$RGCResponse other) {
    if (other == RGCProtoBuf$RGCResponse.getDefaultInstance()) {
      return this;
    }
    if (itemsBuilder == null) {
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
        if (itemsBuilder.c()) {
          itemsBuilder.a = null;
          itemsBuilder = null;
          items = other.items;
          bitField = (bitField & ~0x00000001);
          itemsBuilder = 
            RGCProtoBuf$RGCResponse.k ?
                     getItemsFieldBuilder() : null;
        } else {
          itemsBuilder.addAllMessages(other.items);
        }
      }
    }
    d(other.j);
    return this;
  }

  /**
   * Every item must pass its own a(), meaning it has a category; an empty list passes.
   */
  @Override
  public final boolean a() {
    for (int i = 0; i < (itemsBuilder == null ? items.size() : itemsBuilder.b()); i++) {
      RGCProtoBuf$RGCItem item = (itemsBuilder == null ? (RGCProtoBuf$RGCItem) items.get(i) : (RGCProtoBuf$RGCItem) itemsBuilder.a(i, false));
      if (!item.a()) return false;
    }
    return true;
  }

  /**
   * Tag 10 is field 1 with wire type 2, and each occurrence appends one item parsed by its own
   * builder. buildPartial lets items without a category through here; they are caught later by
   * build or buildParsed.
   */
  private RGCProtoBuf$RGCResponse$Builder mergeFromStream(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet$Builder unknownFields = UnknownFieldSet.newBuilder(
        c);
    while (true) {
      int tag = input.a();
      switch (tag) {
        // tag 0 marks the end of the input
        case 0:
          c(unknownFields.b());
          q();
          return this;
        case 10: {
          RGCProtoBuf$RGCItem$Builder subBuilder = RGCProtoBuf$RGCItem.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          RGCProtoBuf$RGCItem item = subBuilder.buildPartial();
          if (itemsBuilder == null) {
        	ensureItemsIsMutable();
            items.add(item);
            q();
          } else {
            itemsBuilder.a(item);
          }
          break;
        }
        default: {
          if (!parseUnknownField(input, unknownFields,
                                  extensionRegistry, tag)) {
            c(unknownFields.b());
            q();
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Copies at most once per ownership period: after the copy the bit is set, so further adds go
   * into the same ArrayList.
   */
  private void ensureItemsIsMutable() {
    if ((bitField & 0x00000001) != 0x00000001) {
      items = new ArrayList<RGCProtoBuf$RGCItem>(items);
      bitField |= 0x00000001;
    }
  }
  
  /**
   * Hands the current list and its ownership bit to the field builder, then nulls items so all
   * later access goes through itemsBuilder.
   */
  private RepeatedFieldBuilder getItemsFieldBuilder() {
    if (itemsBuilder == null) {
      itemsBuilder = new RepeatedFieldBuilder(
          items,
          ((bitField & 0x00000001) == 0x00000001),
          o(),
          b);
      items = null;
    }
    return itemsBuilder;
  }
  
}
