/*
 * Holds a list of Road messages, which ReverseGeocodingProtoBuf$Roads$Builder.buildPartial()
 * assigns through the package-private roads field. a() reports the message complete only when
 * every Road is complete, and a(CodedOutputStream) writes each Road as field 1 in list order. a()
 * and b() cache their results on first use and never reset them.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class ReverseGeocodingProtoBuf$Roads extends GeneratedMessage
  implements ReverseGeocodingProtoBuf$RoadsOrBuilder
{
  /**
   * Its roads list is the empty list, so a() returns true for it.
   */
  private static final ReverseGeocodingProtoBuf$Roads DEFAULT_INSTANCE = new ReverseGeocodingProtoBuf$Roads();
  List roads;
  /**
   * -1 means unknown, 0 means some Road is incomplete, and 1 means every Road is complete, which
   * includes an empty list.
   */
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;

  static {
    DEFAULT_INSTANCE.roads = Collections.emptyList();
  }

  ReverseGeocodingProtoBuf$Roads(ReverseGeocodingProtoBuf$Roads$Builder paramBuilder, byte marker) {
    this(paramBuilder);
  }

  @Override
  protected final Message$Builder a(GeneratedMessage$BuilderParent paramBuilderParent) {
    return new ReverseGeocodingProtoBuf$Roads$Builder(paramBuilderParent, (byte) 0);
  }

  @Override
  public final Message$Builder n() {
    return ReverseGeocodingProtoBuf$Roads$Builder.create();
  }

  @Override
  public final MessageLite$Builder o() {
    return ReverseGeocodingProtoBuf$Roads$Builder.create().mergeFrom(this);
  }

  @Override
  public final Message p()
  {
    return DEFAULT_INSTANCE;
  }

  private ReverseGeocodingProtoBuf$Roads(ReverseGeocodingProtoBuf$Roads$Builder paramBuilder) {
    super(paramBuilder);
  }
  private ReverseGeocodingProtoBuf$Roads() {
  }

  public static ReverseGeocodingProtoBuf$Roads getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final Descriptors$Descriptor getDescriptor()
  {
    return ReverseGeocodingProtoBuf.roadsDescriptor;
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable i_()
  {
    return ReverseGeocodingProtoBuf.roadsFieldAccessorTable;
  }

  @Override
  public final boolean a()
  {
    int i = this.memoizedIsInitialized;
    if (i != -1) {
      return i == 1;
    }
    // Stops at the first Road whose a() is false; for example, [complete, incomplete, complete]
    // caches 0 after two checks.
    for (int j = 0; j < this.roads.size(); j++)
      if (!((ReverseGeocodingProtoBuf$Road)this.roads.get(j)).a()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void a(CodedOutputStream paramCodedOutputStream)
    throws IOException
  {
    // Calls b() first, so memoizedSerializedSize is set before any Road is written.
    b();
    for (int i = 0; i < this.roads.size(); i++) {
      paramCodedOutputStream.b(1, (MessageLite)this.roads.get(i));
    }
    this.j.a(paramCodedOutputStream);
  }

  @Override
  public final int b()
  {
    int i2 = this.memoizedSerializedSize;
    if (i2 != -1) { return i2;
    }
    int size = 0;
    // Adds one CodedOutputStream.e(1, road) term per Road and then this.j.b(), and caches the
    // total; an empty list gives only the j term.
    for (int i = 0; i < this.roads.size(); i++) {
      size += CodedOutputStream.e(1, (MessageLite)this.roads.get(i));
    }
    size += this.j.b();
    this.memoizedSerializedSize = size;
    return size;
  }

  public static ReverseGeocodingProtoBuf$Roads$Builder newBuilder() {
    return ReverseGeocodingProtoBuf$Roads$Builder.create();
  }

  public static ReverseGeocodingProtoBuf$Roads$Builder newBuilder(ReverseGeocodingProtoBuf$Roads prototype) {
    // The builder starts from create(), so merging the default instance leaves it with no roads.
    return ReverseGeocodingProtoBuf$Roads$Builder.create().mergeFrom(prototype);
  }
}
