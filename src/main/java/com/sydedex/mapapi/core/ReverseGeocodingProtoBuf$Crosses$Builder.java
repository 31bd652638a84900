/*
 * Builds Crosses messages from a list of Cross items kept either directly in crosses or, once
 * getCrossesFieldBuilder has run, in a RepeatedFieldBuilder, with crosses set to null. Bit 0x1 of
 * bitField0 records whether crosses is a private mutable copy, and every add goes through
 * ensureCrossesIsMutable first. buildPartial hands the list to the message as an unmodifiable view
 * and clears the bit, so a later add copies the list instead of changing the built message. Items
 * arrive by merging another Crosses, which borrows that message's list when this one is empty, or
 * by parsing tag-10 entries from a CodedInputStream. The one-letter overrides forward to
 * mergeFromStream, mergeFrom, cloneBuilder, buildPartial or buildChecked.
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

public final class ReverseGeocodingProtoBuf$Crosses$Builder extends GeneratedMessage$Builder
  implements ReverseGeocodingProtoBuf$CrossesOrBuilder
{
  private int bitField0;
  /**
   * Starts as the shared immutable empty list, so it must be copied before any element is added.
   */
  private List<ReverseGeocodingProtoBuf$Cross> crosses = Collections.emptyList();
  /**
   * Null until getCrossesFieldBuilder runs; while it is non-null, crosses is null and every read
   * and write must go through it.
   */
  private RepeatedFieldBuilder crossesBuilder;

  /**
   * The byte argument is ignored; it only separates this package constructor from the private one.
   */
  ReverseGeocodingProtoBuf$Crosses$Builder(GeneratedMessage$BuilderParent parent, byte unused)
  {
    this(parent);
  }

  /**
   * Static factory used by Crosses.newBuilder and by the message's builder methods.
   */
  static ReverseGeocodingProtoBuf$Crosses$Builder access$2100()
  {
    return new ReverseGeocodingProtoBuf$Crosses$Builder();
  }

  @Override
  public final AbstractMessage$Builder a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
  {
    return mergeFromStream(input, registry);
  }

  @Override
  public final AbstractMessage$Builder a(Message message)
  {
    return mergeFrom(message);
  }

  @Override
  public final AbstractMessage$Builder b()
  {
    return cloneBuilder();
  }

  @Override
  public final AbstractMessageLite$Builder b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
  {
    return mergeFromStream(input, registry);
  }

  @Override
  public final AbstractMessageLite$Builder c()
  {
    return cloneBuilder();
  }

  @Override
  public final Message$Builder c(Message message)
  {
    return mergeFrom(message);
  }

  @Override
  public final MessageLite$Builder c(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
  {
    return mergeFromStream(input, registry);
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
    return buildChecked();
  }

  @Override
  public final MessageLite j()
  {
    return buildChecked();
  }

  @Override
  public final Message p()
  {
    return ReverseGeocodingProtoBuf$Crosses.getDefaultInstance();
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable k_()
  {
    return ReverseGeocodingProtoBuf.crossesFieldAccessorTable;
  }

  ReverseGeocodingProtoBuf$Crosses$Builder()
  {
    maybeForceBuilderInitialization();
  }

  private ReverseGeocodingProtoBuf$Crosses$Builder(GeneratedMessage$BuilderParent parent)
  {
    super(parent);
    maybeForceBuilderInitialization();
  }

  private void maybeForceBuilderInitialization()
  {
    // The field builder is created up front only when Crosses.k is true; otherwise it is made only
    // if getCrossesFieldBuilder is called.
    if (ReverseGeocodingProtoBuf$Crosses.k)
      getCrossesFieldBuilder();
  }

  private ReverseGeocodingProtoBuf$Crosses$Builder cloneBuilder()
  {
    // Clones by building a partial message and merging it into a fresh builder; since buildPartial
    // clears bit 0x1, both builders share the list until one of them adds and copies.
    return new ReverseGeocodingProtoBuf$Crosses$Builder().mergeFrom(buildPartial());
  }

  @Override
  public final Descriptors$Descriptor j_()
  {
    return ReverseGeocodingProtoBuf$Crosses.getDescriptor();
  }

  private ReverseGeocodingProtoBuf$Crosses buildChecked()
  {
    ReverseGeocodingProtoBuf$Crosses result = buildPartial();
    // Fails when any Cross in the list lacks one of its three text fields, as reported by
    // Crosses.a().
    if (!result.a())
      throw b(result);
    return result;
  }

  public final ReverseGeocodingProtoBuf$Crosses buildPartial()
  {
    ReverseGeocodingProtoBuf$Crosses result = new ReverseGeocodingProtoBuf$Crosses(this, (byte) 0);
    if (this.crossesBuilder == null)
    {
      // If this builder owns a mutable copy, wrap it so the message can't be changed through it,
      // and clear the bit so the next add copies. Example: add two items (ArrayList, bit set),
      // build, then add a third, and the builder gets a new three-item ArrayList while the message
      // keeps its two.
      if ((0x1 & this.bitField0) == 1)
      {
        this.crosses = Collections.unmodifiableList(this.crosses);
        this.bitField0 = (0xFFFFFFFE & this.bitField0);
      }
      // With the bit clear, the list is the empty list or one borrowed from another message, and
      // it is passed on as is.
      result.crosses = this.crosses;
    }
    else
    {
      result.crosses = this.crossesBuilder.d();
    }
    m();
    return result;
  }

  private ReverseGeocodingProtoBuf$Crosses$Builder mergeFrom(Message message)
  {
    if ((message instanceof ReverseGeocodingProtoBuf$Crosses))
      return mergeFrom((ReverseGeocodingProtoBuf$Crosses)message);
    super.a(message);
    return this;
  }

  public final ReverseGeocodingProtoBuf$Crosses$Builder mergeFrom(ReverseGeocodingProtoBuf$Crosses other)
  {
    // Compared by identity; the default instance has no items, so merging it changes nothing.
    if (other == ReverseGeocodingProtoBuf$Crosses.getDefaultInstance())
      return this;
    if (this.crossesBuilder == null)
    {
      if (!other.crosses.isEmpty())
      {
        // Borrows the other message's list without copying and clears bit 0x1, so a later add
        // copies it first. Example: an empty builder merges three items, and the next parsed item
        // triggers a copy of those three before it is appended.
        if (this.crosses.isEmpty())
        {
          this.crosses = other.crosses;
          this.bitField0 = (0xFFFFFFFE & this.bitField0);
        }
        else
        {
          // When both lists hold items, this builder's list is copied if needed and the other's
          // items are appended after its own.
          ensureCrossesIsMutable();
          this.crosses.addAll(other.crosses);
        }
        q();
      }
    }
    else if (!other.crosses.isEmpty())
    {
      // When crossesBuilder.c() is true, the field builder is dropped and the other list is
      // borrowed as in the branch above; a new field builder is made only if Crosses.k is set.
      if (this.crossesBuilder.c())
      {
        this.crossesBuilder.a = null;
        this.crossesBuilder = null;
        this.crosses = other.crosses;
        this.bitField0 = (0xFFFFFFFE & this.bitField0);
        this.crossesBuilder = (ReverseGeocodingProtoBuf$Crosses.k ? getCrossesFieldBuilder() : null);
      }
      else
      {
        // Otherwise the other message's items are appended to the field builder.
        this.crossesBuilder.a(other.crosses);
      }
    }
    d(other.j);
    return this;
  }

  @Override
  public final boolean a()
  {
    // Reads the count from whichever storage is active on each pass; an empty list returns true,
    // and, unlike the message's check, nothing is cached.
    for (int i = 0; i < (this.crossesBuilder == null ? this.crosses.size() : this.crossesBuilder.b()); i++)
    {
      if (!(this.crossesBuilder == null ? (ReverseGeocodingProtoBuf$Cross)this.crosses.get(i) : (ReverseGeocodingProtoBuf$Cross)this.crossesBuilder.a(i, false)).a())
        return false;
    }
    return true;
  }

  private ReverseGeocodingProtoBuf$Crosses$Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException
  {
    UnknownFieldSet$Builder unknownFieldsBuilder = UnknownFieldSet.a(this.c);
    while (true)
    {
      // Under protobuf wire format a tag is the field number shifted left by 3 plus the wire type,
      // so 10 is field 1, length-delimited; 0 is treated as end of input.
      int tag = input.a();
      switch (tag)
      {
      default:
        // Tags other than 0 and 10 go to the inherited a(...) call, and parsing stops as at end of
        // input when it returns false.
        if (!a(input, unknownFieldsBuilder, registry, tag))
        {
          c(unknownFieldsBuilder.b());
          q();
          return this;
        }
        break;
      case 0:
        c(unknownFieldsBuilder.b());
        q();
        return this;
      case 10:
        // Each entry is parsed into its own builder and built with buildPartial, so an item
        // missing text fields is still added; only buildChecked rejects it later.
        ReverseGeocodingProtoBuf$Cross$Builder crossBuilder = ReverseGeocodingProtoBuf$Cross.newBuilder();
        input.a(crossBuilder, registry);
        ReverseGeocodingProtoBuf$Cross cross = crossBuilder.buildPartial();
        if (this.crossesBuilder == null)
        {
          ensureCrossesIsMutable();
          this.crosses.add(cross);
          q();
        }
        else
        {
          this.crossesBuilder.a(cross);
        }
        break;
      }
    }
  }

  // bit 1 marks that the list is a private, mutable copy
  private void ensureCrossesIsMutable()
  {
    if ((0x1 & this.bitField0) != 1)
    {
      // Copies rather than mutates, so a list shared with a built message or with another Crosses
      // stays unchanged.
      this.crosses = new ArrayList<>(this.crosses);
      this.bitField0 |= 1;
    }
  }

  private RepeatedFieldBuilder getCrossesFieldBuilder()
  {
    if (this.crossesBuilder == null)
    {
      // Passes the current list and whether this builder owns it; nulling crosses leaves the field
      // builder as the only holder, which is why every path checks crossesBuilder first.
      this.crossesBuilder = new RepeatedFieldBuilder(this.crosses, (0x1 & this.bitField0) == 1, o(), this.b);
      this.crosses = null;
    }
    return this.crossesBuilder;
  }
}
