/*
 * Holds a list of Cross items written as repeated field 1. The list is set directly by the builder
 * and may be an unmodifiable view of the builder's copy or a list borrowed from another Crosses.
 * The default instance has an empty list. a() passes only when every item passes its own check,
 * and it caches the answer. b() sums per-item sizes and caches them, and a(CodedOutputStream)
 * calls b() before writing the items in list order.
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

public final class ReverseGeocodingProtoBuf$Crosses extends GeneratedMessage
  implements ReverseGeocodingProtoBuf$CrossesOrBuilder
{
  private static final ReverseGeocodingProtoBuf$Crosses defaultInstance = new ReverseGeocodingProtoBuf$Crosses();
  /**
   * Package-private so the builder can assign it directly in buildPartial.
   */
  List<ReverseGeocodingProtoBuf$Cross> crosses;
  /**
   * Tri-state cache for a(): -1 not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;

  static
  {
    defaultInstance.crosses = Collections.emptyList();
  }

  /**
   * The byte argument is ignored; it only gives the builder access to the private constructor.
   */
  ReverseGeocodingProtoBuf$Crosses(ReverseGeocodingProtoBuf$Crosses$Builder builder, byte unused)
  {
    this(builder);
  }

  @Override
  protected final Message$Builder a(GeneratedMessage$BuilderParent parent)
  {
    return new ReverseGeocodingProtoBuf$Crosses$Builder(parent, (byte) 0);
  }

  @Override
  public final Message$Builder n()
  {
    return ReverseGeocodingProtoBuf$Crosses$Builder.access$2100();
  }

  @Override
  public final MessageLite$Builder o()
  {
    // Returns a builder prefilled with this message's items; since that builder starts empty,
    // mergeFrom makes it share this list until its first add.
    return ReverseGeocodingProtoBuf$Crosses$Builder.access$2100().mergeFrom(this);
  }

  @Override
  public final Message p()
  {
    return defaultInstance;
  }

  private ReverseGeocodingProtoBuf$Crosses(ReverseGeocodingProtoBuf$Crosses$Builder builder)
  {
    super(builder);
  }

  private ReverseGeocodingProtoBuf$Crosses()
  {
  }

  public static ReverseGeocodingProtoBuf$Crosses getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors$Descriptor getDescriptor()
  {
    return ReverseGeocodingProtoBuf.crossesDescriptor;
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable i_()
  {
    return ReverseGeocodingProtoBuf.crossesFieldAccessorTable;
  }

  @Override
  public final boolean a()
  {
    byte memoized = this.memoizedIsInitialized;
    if (memoized != -1)
      return memoized == 1;
    // An empty list passes; the first item failing its own check caches 0, for example a second
    // item without its third text.
    for (int i = 0; i < this.crosses.size(); i++)
    {
      if (!((ReverseGeocodingProtoBuf$Cross)this.crosses.get(i)).a())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void a(CodedOutputStream output)
    throws IOException
  {
    b();
    // Each item is written as field 1 in list order, so the order survives the round trip.
    for (int i = 0; i < this.crosses.size(); i++)
      output.b(1, (MessageLite)this.crosses.get(i));
    this.j.a(output);
  }

  @Override
  public final int b()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1)
      return size;
    size = 0;
    // Adds each item's size as field 1; the list is not expected to change after the first call,
    // since the total is cached.
    for (int i = 0; i < this.crosses.size(); i++)
      size += CodedOutputStream.e(1, (MessageLite)this.crosses.get(i));
    int total = this.j.b() + size;
    this.memoizedSerializedSize = total;
    return total;
  }

  public static ReverseGeocodingProtoBuf$Crosses$Builder newBuilder()
  {
    return ReverseGeocodingProtoBuf$Crosses$Builder.access$2100();
  }

  /**
   * The new builder borrows the prototype's list when the prototype is not the default instance.
   */
  public static ReverseGeocodingProtoBuf$Crosses$Builder newBuilder(ReverseGeocodingProtoBuf$Crosses prototype)
  {
    return ReverseGeocodingProtoBuf$Crosses$Builder.access$2100().mergeFrom(prototype);
  }
}
