/*
 * Immutable message holding a list of CommonProtoBuf$POI entries, written as repeated field 1.
 * Instances come from POIS$Builder.buildPartial or, for the shared default instance, from the
 * static block with an empty list. a() and b() each compute their result once and cache it for all
 * later calls.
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

public final class ReverseGeocodingProtoBuf$POIS extends GeneratedMessage
  implements ReverseGeocodingProtoBuf$POISOrBuilder
{
  /**
   * With POIS.k false the builder hands over a list already wrapped unmodifiable, or one it never
   * owned.
   */
  List pois;
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  private static final ReverseGeocodingProtoBuf$POIS defaultInstance;

  /**
   * Called by POIS$Builder.buildPartial; the byte argument is ignored.
   */
  ReverseGeocodingProtoBuf$POIS(ReverseGeocodingProtoBuf$POIS$Builder builder, byte dummy) {
    this(builder);
  }

  @Override
  protected final Message$Builder a(GeneratedMessage$BuilderParent parent)
  {
    return new ReverseGeocodingProtoBuf$POIS$Builder(parent, (byte) 0);
  }

  @Override
  public final Message$Builder n()
  {
    return ReverseGeocodingProtoBuf$POIS$Builder.create();
  }

  @Override
  public final MessageLite$Builder o() {
    // Returns a builder prefilled with this message's entries.
    return ReverseGeocodingProtoBuf$POIS$Builder.create().mergeFromPois(this);
  }

  @Override
  public final Message p()
  {
    return defaultInstance;
  }

  private ReverseGeocodingProtoBuf$POIS(ReverseGeocodingProtoBuf$POIS$Builder builder) {
    super(builder);
  }

  private ReverseGeocodingProtoBuf$POIS() {
  }

  public static ReverseGeocodingProtoBuf$POIS getDefaultInstance() {
    return defaultInstance;
  }

  public static final Descriptors$Descriptor getDescriptor()
  {
    return ReverseGeocodingProtoBuf.poisDescriptor;
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable i_()
  {
    return ReverseGeocodingProtoBuf.poisFieldAccessorTable;
  }

  /**
   * Stores 0 at the first entry whose a() is false, or 1 after checking all of them; an empty list
   * gives true.
   */
  @Override
  public final boolean a()
  {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    for (int i = 0; i < this.pois.size(); i++) {
      if (!((CommonProtoBuf$POI)this.pois.get(i)).a()) {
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
    // b() runs first so the size is memoized; entries go out in list order under field 1, followed
    // by this.j.
    b();
    for (int i = 0; i < this.pois.size(); i++) {
      output.b(1, (MessageLite)this.pois.get(i));
    }
    this.j.a(output);
  }

  @Override
  public final int b()
  {
    // Adds CodedOutputStream.e(1, entry) for each entry plus this.j.b(); -1 marks the total as not
    // yet computed.
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < this.pois.size(); i++) {
      size += CodedOutputStream.e(1, (MessageLite)this.pois.get(i));
    }
    size += this.j.b();
    this.memoizedSerializedSize = size;
    return size;
  }

  public static ReverseGeocodingProtoBuf$POIS$Builder newBuilder() {
    return ReverseGeocodingProtoBuf$POIS$Builder.create();
  }

  public static ReverseGeocodingProtoBuf$POIS$Builder newBuilder(ReverseGeocodingProtoBuf$POIS prototype) {
    return ReverseGeocodingProtoBuf$POIS$Builder.create().mergeFromPois(prototype);
  }

  /**
   * mergeFromPois returns early when handed this instance.
   */
  static
  {
    defaultInstance = new ReverseGeocodingProtoBuf$POIS();

    defaultInstance.pois = Collections.emptyList();
  }
}
