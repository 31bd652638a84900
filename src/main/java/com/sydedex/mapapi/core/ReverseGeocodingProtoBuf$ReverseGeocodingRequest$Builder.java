/*
 * A mutable builder for ReverseGeocodingRequest that holds common (field 1, a Common message) and
 * location (field 2, a string), with presence bits 0x1 and 0x2 in bitField. The common value is
 * kept either directly in common or inside commonBuilder; getCommon and buildRequest read from
 * whichever of the two is non-null. Values arrive through setLocation, mergeFrom, mergeFromMessage
 * or mergeFromStream, which reads wire tags. They leave through buildRequest, which performs no
 * checks, or through build, which throws when a required field is missing. The single-letter
 * overrides only forward to these methods.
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

public final class ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder extends GeneratedMessage$Builder
  implements ReverseGeocodingProtoBuf$ReverseGeocodingRequestOrBuilder
{
  int bitField;
  /**
   * Starts as the Common default instance and is set to null when initBuilder moves the value into
   * commonBuilder.
   */
  CommonProtoBuf$Common common = CommonProtoBuf$Common.getDefaultInstance();
  SingleFieldBuilder commonBuilder;
  /**
   * Holds a String after setLocation or mergeFrom, and a raw ByteString after mergeFromStream.
   */
  private Object location = "";

  ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder(GeneratedMessage$BuilderParent paramBuilderParent, byte paramByte)
  {
    this(paramBuilderParent);
  }

  /**
   * Static factory used by the request's n(), o() and newBuilder to get an empty builder.
   */
  static ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder access$2100()
  {
    return new ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder();
  }

  /**
   * This overload and those that follow only forward to mergeFromStream, mergeFromMessage, copy,
   * buildRequest or build, so each inherited signature runs this builder's own logic.
   */
  @Override
  public final AbstractMessage$Builder a(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    return mergeFromStream(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final AbstractMessage$Builder a(Message paramMessage)
  {
    return mergeFromMessage(paramMessage);
  }

  @Override
  public final AbstractMessage$Builder b()
  {
    return copy();
  }

  @Override
  public final AbstractMessageLite$Builder b(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    return mergeFromStream(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final AbstractMessageLite$Builder c()
  {
    return copy();
  }

  @Override
  public final Message$Builder c(Message paramMessage)
  {
    return mergeFromMessage(paramMessage);
  }

  @Override
  public final MessageLite$Builder c(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    return mergeFromStream(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final Object clone()
  {
    return copy();
  }

  @Override
  public final GeneratedMessage$Builder g()
  {
    return copy();
  }

  /**
   * Unlike i() and j(), which go through build, h() returns the unchecked result of buildRequest.
   */
  @Override
  public final Message h()
  {
    return buildRequest();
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
  public final Message getDefaultInstanceForType()
  {
    return ReverseGeocodingProtoBuf$ReverseGeocodingRequest.getDefaultInstance();
  }

  @Override
  protected final GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ReverseGeocodingProtoBuf.reverseGeocodingRequestFieldAccessorTable;
  }

  ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder()
  {
    initBuilder();
  }

  private ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder(GeneratedMessage$BuilderParent paramBuilderParent)
  {
    super(paramBuilderParent);
    initBuilder();
  }

  private void initBuilder() {
    // Only when the request class sets alwaysUseFieldBuilders is common wrapped in a
    // SingleFieldBuilder and the plain field cleared; the null check stops it from being wrapped a
    // second time.
    if ((ReverseGeocodingProtoBuf$ReverseGeocodingRequest.alwaysUseFieldBuilders) && (this.commonBuilder == null))
    {
      this.commonBuilder = new SingleFieldBuilder(this.common, getParentForChildren(), this.b);
      this.common = null;
    }
  }

  private ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder copy()
  {
    // The copy is made by building an unchecked request from this builder and merging it into a
    // new builder, so both hold the same set fields.
    return new ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder().mergeFrom(buildRequest());
  }

  @Override
  public final Descriptors$Descriptor getDescriptorForType()
  {
    return ReverseGeocodingProtoBuf$ReverseGeocodingRequest.getDescriptor();
  }

  public final ReverseGeocodingProtoBuf$ReverseGeocodingRequest build()
  {
    ReverseGeocodingProtoBuf$ReverseGeocodingRequest localReverseGeocodingRequest = buildRequest();
    // Throws when the request is missing common or location, or when its common is not
    // initialized.
    if (!localReverseGeocodingRequest.isInitialized())
      throw newUninitializedMessageException(localReverseGeocodingRequest);
    return localReverseGeocodingRequest;
  }

  private ReverseGeocodingProtoBuf$ReverseGeocodingRequest buildRequest() {
    ReverseGeocodingProtoBuf$ReverseGeocodingRequest localReverseGeocodingRequest = new ReverseGeocodingProtoBuf$ReverseGeocodingRequest(this, (byte)0);
    int i = this.bitField;
    // j collects the presence bits to hand over; for example, bitField 3 gives j = 3 and bitField
    // 2 gives j = 2.
    int j = 0;
    if ((i & 0x1) == 1)
      j = 0x0 | 0x1;
    // common is copied whether or not its bit is set, so a built request always holds a Common
    // instance, which is the default one if none was set.
    if (this.commonBuilder == null)
      localReverseGeocodingRequest.common = this.common;
    else
      localReverseGeocodingRequest.common = ((CommonProtoBuf$Common)this.commonBuilder.c());
    if ((i & 0x2) == 2)
      j |= 2;
    // location is handed over in whatever form it has, String or ByteString, and the message
    // converts it later when needed.
    localReverseGeocodingRequest.location = this.location;
    localReverseGeocodingRequest.bitField = j;
    m();
    return localReverseGeocodingRequest;
  }

  private ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder mergeFromMessage(Message paramMessage)
  {
    ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder localBuilder = this;
    // Any other message type is handed to the superclass's generic merge.
    if (paramMessage instanceof ReverseGeocodingProtoBuf$ReverseGeocodingRequest)
      localBuilder = mergeFrom((ReverseGeocodingProtoBuf$ReverseGeocodingRequest)paramMessage);
    else
      super.a(paramMessage);
    return localBuilder;
  }

  public final ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder mergeFrom(ReverseGeocodingProtoBuf$ReverseGeocodingRequest paramReverseGeocodingRequest)
  {
    // This is an identity check against the default instance, so merging that instance changes
    // nothing.
    if (paramReverseGeocodingRequest != ReverseGeocodingProtoBuf$ReverseGeocodingRequest.getDefaultInstance())
    {
      if (paramReverseGeocodingRequest.hasCommon()) {
        CommonProtoBuf$Common localCommon = paramReverseGeocodingRequest.common;
        if (this.commonBuilder == null)
        {
          // An existing non-default common whose bit is set is merged field by field with the
          // incoming one; otherwise the incoming value simply replaces it. For example, if the bit
          // is unset, replacement happens even when common is not the default.
          if (((0x1 & this.bitField) == 1) && (this.common != CommonProtoBuf$Common.getDefaultInstance()))
            this.common = CommonProtoBuf$Common.newBuilder(this.common).mergeFrom(localCommon).buildPartial();
          else
            this.common = localCommon;
          q();
        }
        else
        {
          this.commonBuilder.b(localCommon);
        }
        // The common bit is set after either path, including when the merge went through
        // commonBuilder.
        this.bitField = (0x1 | this.bitField);
      }
      if (paramReverseGeocodingRequest.hasLocation()) {
        Object localObject = paramReverseGeocodingRequest.location;
        String str;
        if (localObject instanceof String) {
          str = (String)localObject;
        } else {
          ByteString localByteString = (ByteString)localObject;
          str = localByteString.toStringUtf8();
          // The incoming location is decoded to a String and cached on the source message only if
          // it is valid UTF-8; setLocation then stores the String and sets bit 0x2.
          if (Internal.isValidUtf8(localByteString))
            paramReverseGeocodingRequest.location = str;
        }
        setLocation(str);
      }
      d(paramReverseGeocodingRequest.j);
    }
    return this;
  }

  @Override
  public final boolean isInitialized()
  {
    boolean bool = true;
    // Matches the request's own check: the result is false unless both bits are set and common is
    // initialized, and the short-circuit skips getCommon when the common bit is clear.
    if ((!hasCommon()) || ((0x2 & this.bitField) != 2) || (!getCommon().isInitialized()))
      bool = false;
    return bool;
  }

  private ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder mergeFromStream(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException
  {
    UnknownFieldSet$Builder localBuilder = UnknownFieldSet.newBuilder(this.c);
    while (true)
    {
      // The values are protobuf tags (field << 3 | wire type): 10 is field 1 length-delimited, 18
      // is field 2 length-delimited, and 0 marks the end of input.
      int i = paramCodedInputStream.a();
      switch (i)
      {
      case 0:
        c(localBuilder.b());
        q();
        return this;
      case 10:
      {
        // Seeding the builder with the current common makes a repeated field 1 in the input merge
        // into the earlier value instead of replacing it.
        CommonProtoBuf$Common$Builder localBuilder1 = CommonProtoBuf$Common.newBuilder();
        if (hasCommon()) {
          localBuilder1.mergeFrom(getCommon());
        }
        paramCodedInputStream.readMessage(localBuilder1, paramExtensionRegistryLite);
        CommonProtoBuf$Common localCommon = localBuilder1.buildPartial();
        if (this.commonBuilder == null)
        {
          this.common = localCommon;
          q();
        }
        else
        {
          this.commonBuilder.a(localCommon);
        }
        this.bitField = (0x1 | this.bitField);
        continue;
      }
      case 18:
        // The raw bytes are stored without a UTF-8 check; they are decoded only when a String is
        // needed.
        this.bitField = (0x2 | this.bitField);
        this.location = paramCodedInputStream.readBytes();
        continue;
      default:
        // stop at a tag that cannot be kept as an unknown field
        if (!parseUnknownField(paramCodedInputStream, localBuilder, paramExtensionRegistryLite, i)) {
          c(localBuilder.b());
          q();
          return this;
        }
      }
    }
  }

  private boolean hasCommon() {
    return (this.bitField & 0x1) == 1;
  }

  private CommonProtoBuf$Common getCommon() {
    // Reads from whichever holder is active, the plain field or commonBuilder.
    return this.commonBuilder == null ? this.common : (CommonProtoBuf$Common)this.commonBuilder.b();
  }

  public final ReverseGeocodingProtoBuf$ReverseGeocodingRequest$Builder setLocation(String paramString)
  {
    // A null argument is rejected before any state changes, so the bit and the field stay as they
    // were.
    if (paramString == null)
      throw new NullPointerException();
    this.bitField = (0x2 | this.bitField);
    this.location = paramString;
    q();
    return this;
  }
}
