/*
 * Assembles a Roads message, a list of Road entries, either through code or from a
 * CodedInputStream. The entries live in one of two stores: the plain roads list while roadsBuilder
 * is null, or roadsBuilder after getRoadsFieldBuilder() has moved the list into it and set roads
 * to null, and each method tests roadsBuilder to choose between them. Bit 0x1 of bitField means
 * the plain list is a private ArrayList that this builder may change. While that bit is clear, the
 * list may be shared, and ensureRoadsIsMutable() copies it before the first write. Most of the
 * short overrides only forward to mergeFrom, cloneBuilder, build or buildPartial.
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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReverseGeocodingProtoBuf$Roads$Builder extends GeneratedMessage$Builder
  implements ReverseGeocodingProtoBuf$RoadsOrBuilder
{
  private int bitField;
  private RepeatedFieldBuilder roadsBuilder;
  /**
   * Starts as the immutable shared empty list, so the first add has to go through
   * ensureRoadsIsMutable().
   */
  private List roads = Collections.emptyList();

  ReverseGeocodingProtoBuf$Roads$Builder(GeneratedMessage$BuilderParent paramBuilderParent, byte marker)
  {
    this(paramBuilderParent);
  }

  static ReverseGeocodingProtoBuf$Roads$Builder create()
  {
    return new ReverseGeocodingProtoBuf$Roads$Builder();
  }

  @Override
  public final AbstractMessage$Builder a(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    return mergeFrom(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final AbstractMessage$Builder a(Message paramMessage)
  {
    return mergeFrom(paramMessage);
  }

  @Override
  public final AbstractMessage$Builder b()
  {
    return cloneBuilder();
  }

  @Override
  public final AbstractMessageLite$Builder b(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    return mergeFrom(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final AbstractMessageLite$Builder c()
  {
    return cloneBuilder();
  }

  @Override
  public final Message$Builder c(Message paramMessage)
  {
    return mergeFrom(paramMessage);
  }

  @Override
  public final MessageLite$Builder c(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    return mergeFrom(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final Object clone()
  {
    return cloneBuilder();
  }

  @Override
  public final GeneratedMessage$Builder g()
  {
    return cloneBuilder();
  }

  @Override
  public final Message h()
  {
    return buildPartial();
  }

  @Override
  public final Message i()
  {
    return build();
  }

  @Override
  public final MessageLite j()
  {
    return build();
  }

  @Override
  public final Message p()
  {
    return ReverseGeocodingProtoBuf$Roads.getDefaultInstance();
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable k_()
  {
    return ReverseGeocodingProtoBuf.roadsFieldAccessorTable;
  }

  ReverseGeocodingProtoBuf$Roads$Builder()
  {
    maybeForceBuilderInitialization();
  }

  private ReverseGeocodingProtoBuf$Roads$Builder(GeneratedMessage$BuilderParent paramBuilderParent) {
    super(paramBuilderParent);
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    // Construction switches to roadsBuilder storage only when ReverseGeocodingProtoBuf$Roads.k is
    // true; otherwise the plain list stays in use until getRoadsFieldBuilder() is called.
    if (ReverseGeocodingProtoBuf$Roads.k)
      getRoadsFieldBuilder();
  }

  private ReverseGeocodingProtoBuf$Roads$Builder cloneBuilder()
  {
    // buildPartial() freezes the current list and clears the ownership bit. When the new builder
    // has no roadsBuilder, it adopts that list by reference and copies it only on its own first
    // write.
    return new ReverseGeocodingProtoBuf$Roads$Builder().mergeFrom(buildPartial());
  }

  @Override
  public final Descriptors$Descriptor j_()
  {
    return ReverseGeocodingProtoBuf$Roads.getDescriptor();
  }

  private ReverseGeocodingProtoBuf$Roads build() {
    // Unlike buildPartial(), this rejects a result that contains an incomplete Road and throws
    // whatever b(localRoads) returns.
    ReverseGeocodingProtoBuf$Roads localRoads = buildPartial();
    if (!localRoads.a()) {
      throw b(localRoads);
    }
    return localRoads;
  }

  public final ReverseGeocodingProtoBuf$Roads buildPartial()
  {
    ReverseGeocodingProtoBuf$Roads localRoads = new ReverseGeocodingProtoBuf$Roads(this, (byte) 0);
    // The list is wrapped as unmodifiable and the ownership bit is cleared, so the built message
    // and this builder can share it, and the builder's next add copies it instead of changing the
    // message's list. If the bit was already clear, the list is passed on unchanged.
    if (this.roadsBuilder == null) {
      if ((this.bitField & 0x1) == 1) {
        this.roads = Collections.unmodifiableList(this.roads);
        this.bitField &= -2;
      }
      localRoads.roads = this.roads;
    } else {
      localRoads.roads = this.roadsBuilder.d();
    }
    m();
    return localRoads;
  }

  private ReverseGeocodingProtoBuf$Roads$Builder mergeFrom(Message paramMessage)
  {
    if ((paramMessage instanceof ReverseGeocodingProtoBuf$Roads)) {
      return mergeFrom((ReverseGeocodingProtoBuf$Roads)paramMessage);
    }
    super.a(paramMessage);
    return this;
  }

  public final ReverseGeocodingProtoBuf$Roads$Builder mergeFrom(ReverseGeocodingProtoBuf$Roads paramRoads)
  {
    // Merging the default instance returns at once, before any list or d(...) step.
    if (paramRoads == ReverseGeocodingProtoBuf$Roads.getDefaultInstance()) {
      return this;
    }
    if (this.roadsBuilder == null) {
      // Without a field builder, an empty builder adopts the other message's list by reference
      // with the ownership bit clear, while a non-empty one makes its own list private and appends
      // to it; for example, 2 roads merged with 3 give a private list of 5.
      if (!paramRoads.roads.isEmpty()) {
        if (this.roads.isEmpty()) {
          this.roads = paramRoads.roads;
          this.bitField &= -2;
        } else {
          ensureRoadsIsMutable();
          this.roads.addAll(paramRoads.roads);
        }
        q();
      }
    }
    else if (!paramRoads.roads.isEmpty()) {
      if (this.roadsBuilder.c()) {
        // Drop the empty field builder and adopt the other message's list directly.
        this.roadsBuilder.a = null;
        this.roadsBuilder = null;
        this.roads = paramRoads.roads;
        this.bitField &= -2;
        // The field builder is recreated around the adopted list only when Roads.k is true.
        this.roadsBuilder = (ReverseGeocodingProtoBuf$Roads.k ? getRoadsFieldBuilder() : null);
      } else {
        this.roadsBuilder.a(paramRoads.roads);
      }
    }
    d(paramRoads.j);
    return this;
  }

  @Override
  public final boolean a() {
    for (int i = 0; i < (this.roadsBuilder == null ? this.roads.size() : this.roadsBuilder.b()); i++)
      if (!(this.roadsBuilder == null ? (ReverseGeocodingProtoBuf$Road)this.roads.get(i) : (ReverseGeocodingProtoBuf$Road)this.roadsBuilder.a(i, false)).a()) return false;
    return true;
  }

  private ReverseGeocodingProtoBuf$Roads$Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    // Reads tags until a 0 arrives or an unhandled tag stops the loop; in either case the
    // unknown-field set is passed to c(...) and q() runs before returning.
    UnknownFieldSet$Builder localBuilder = UnknownFieldSet.a(this.c);
    while (true)
    {
      int i = paramCodedInputStream.a();
      switch (i) {
      case 0:
        c(localBuilder.b());
        q();
        return this;
      // Tag 10 is field 1 with wire type 2 ((1 << 3) | 2), which holds one length-delimited Road.
      // The Road is made with buildPartial(), so a road missing fields is still added.
      case 10:
        ReverseGeocodingProtoBuf$Road$Builder localBuilder1 = ReverseGeocodingProtoBuf$Road.newBuilder();
        paramCodedInputStream.a(localBuilder1, paramExtensionRegistryLite);
        ReverseGeocodingProtoBuf$Road localRoad = localBuilder1.buildPartial();
        if (this.roadsBuilder == null) {
          ensureRoadsIsMutable();
          this.roads.add(localRoad);
          q(); break;
        }

        this.roadsBuilder.a(localRoad);

        break;
      default:
        // Any other tag goes to a(...) together with the unknown-field builder; true continues the
        // loop and false ends parsing.
        if (a(paramCodedInputStream, localBuilder, paramExtensionRegistryLite, i))
        {
          break;
        }
        c(localBuilder.b());
        q();

        return this;
      }
    }
  }

  private void ensureRoadsIsMutable()
  {
    // Copies only while bit 0x1 is clear, so a run of adds copies once, and a list that was
    // adopted or frozen by buildPartial() gets detached before it changes.
    if ((this.bitField & 0x1) != 1) {
      this.roads = new ArrayList(this.roads);
      this.bitField |= 1;
    }
  }

  private RepeatedFieldBuilder getRoadsFieldBuilder()
  {
    if (this.roadsBuilder == null) {
      // Passes the current list and its ownership flag to the new RepeatedFieldBuilder, then nulls
      // roads so that every later access goes through roadsBuilder.
      this.roadsBuilder = new RepeatedFieldBuilder(this.roads, (this.bitField & 0x1) == 1, o(), this.b);

      this.roads = null;
    }
    return this.roadsBuilder;
  }
}
