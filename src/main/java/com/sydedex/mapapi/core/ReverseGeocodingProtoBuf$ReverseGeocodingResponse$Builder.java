/*
 * Accumulates the Spatial entries of a reverse-geocoding response and turns them into an immutable
 * response in buildPartial. Entries come from merging another response or from reading field 1
 * records from a CodedInputStream. They live in the plain list spatials_ while spatialsBuilder_ is
 * null, or inside spatialsBuilder_ once getSpatialFieldBuilder has moved them there and nulled the
 * list. Bit 0x1 of bitField0_ records whether spatials_ is an ArrayList this builder owns; paths
 * that adopt a shared list clear it, and ensureSpatialsIsMutable copies before any add. Most
 * short-named overrides forward to mergeFrom, cloneBuilder, build or buildPartial.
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

public final class ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder extends GeneratedMessage$Builder
	implements ReverseGeocodingProtoBuf$ReverseGeocodingResponseOrBuilder
{
	/**
	 * Bit 0x1 set means spatials_ is an ArrayList owned by this builder that may be added to in
	 * place; cleared means it may be shared with a built message or another response and must be
	 * copied first.
	 */
	private int bitField0_;

	/**
	 * Non-null once getSpatialFieldBuilder runs; from then on it holds the entries and spatials_
	 * is null.
	 */
	private RepeatedFieldBuilder spatialsBuilder_;

	/**
	 * Starts as the shared empty list with bit 0x1 clear, so the first add goes through
	 * ensureSpatialsIsMutable and copies it into a new ArrayList.
	 */
	private List spatials_ = Collections.emptyList();

	ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder(GeneratedMessage$BuilderParent parent, byte b)
	{
		this(parent);
	}

	/**
	 * Used by parseFrom: same check as build, but an incomplete result is reported as a checked
	 * InvalidProtocolBufferException instead of the unchecked exception build throws.
	 */
	static ReverseGeocodingProtoBuf$ReverseGeocodingResponse buildParsed(
		ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder builder)
		throws InvalidProtocolBufferException
	{
		ReverseGeocodingProtoBuf$ReverseGeocodingResponse result = builder.buildPartial();
		if (!result.a())
		{
			throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
		}
		return result;
	}

	static ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder create()
	{
		return new ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder();
	}

	@Override
	public final AbstractMessage$Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
		throws IOException
	{
		return mergeFrom(input, extensionRegistry);
	}

	@Override
	public final AbstractMessage$Builder a(Message other)
	{
		return mergeFrom(other);
	}

	@Override
	public final AbstractMessage$Builder b()
	{
		return cloneBuilder();
	}

	@Override
	public final AbstractMessageLite$Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
		throws IOException
	{
		return mergeFrom(input, extensionRegistry);
	}

	@Override
	public final AbstractMessageLite$Builder c()
	{
		return cloneBuilder();
	}

	@Override
	public final Message$Builder c(Message other)
	{
		return mergeFrom(other);
	}

	@Override
	public final MessageLite$Builder c(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
		throws IOException
	{
		return mergeFrom(input, extensionRegistry);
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
		return ReverseGeocodingProtoBuf$ReverseGeocodingResponse.getDefaultInstance();
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable k_()
	{
		return ReverseGeocodingProtoBuf.responseFieldAccessorTable;
	}

	ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder()
	{
		maybeForceBuilderInitialization();
	}

	private ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder(
		GeneratedMessage$BuilderParent parent)
	{
		super(parent);
		maybeForceBuilderInitialization();
	}

	/**
	 * When the message class's alwaysUseFieldBuilders flag is set, moves the list into a
	 * RepeatedFieldBuilder at construction time instead of on first need.
	 */
	private void maybeForceBuilderInitialization()
	{
		if (ReverseGeocodingProtoBuf$ReverseGeocodingResponse.alwaysUseFieldBuilders)
		{
			getSpatialFieldBuilder();
		}
	}

	/**
	 * Copies by building a partial message and merging it into a fresh builder; without field
	 * builders, buildPartial clears bit 0x1, so the copy and this builder then share one
	 * unmodifiable list until either adds an entry and ensureSpatialsIsMutable copies it.
	 */
	private ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder cloneBuilder()
	{
		return new ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder().mergeFrom(buildPartial());
	}

	@Override
	public final Descriptors$Descriptor j_()
	{
		return ReverseGeocodingProtoBuf$ReverseGeocodingResponse.getDescriptor();
	}

	/**
	 * buildPartial has already run before the check, so this builder's list is frozen even when
	 * the exception is thrown.
	 */
	private ReverseGeocodingProtoBuf$ReverseGeocodingResponse build()
	{
		ReverseGeocodingProtoBuf$ReverseGeocodingResponse result = buildPartial();
		if (!result.a())
		{
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	final ReverseGeocodingProtoBuf$ReverseGeocodingResponse buildPartial()
	{
		ReverseGeocodingProtoBuf$ReverseGeocodingResponse result = new ReverseGeocodingProtoBuf$ReverseGeocodingResponse(
			this, (byte) 0);
		if (spatialsBuilder_ == null)
		{
			if (((bitField0_ & 0x00000001) == 0x00000001))
			{
				// Freezes the list handed to the message and clears bit 0x1, so a later add on
				// this builder copies instead of changing the built message.
				spatials_ = Collections.unmodifiableList(spatials_);
				bitField0_ = (bitField0_ & ~0x00000001);
			}
			result.spatials_ = spatials_;
		}
		else
		{
			result.spatials_ = spatialsBuilder_.build();
		}
		this.onBuilt();
		return result;
	}

	private ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder mergeFrom(Message other)
	{
		if (other instanceof ReverseGeocodingProtoBuf$ReverseGeocodingResponse)
		{
			return mergeFrom((ReverseGeocodingProtoBuf$ReverseGeocodingResponse)other);
		}
		else
		{
			super.a(other);
			return this;
		}
	}

	public final ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder mergeFrom(
		ReverseGeocodingProtoBuf$ReverseGeocodingResponse other)
	{
		// Identity check only: merging the shared default instance is a no-op, while an empty
		// non-default response still runs through the code below.
		if (other == ReverseGeocodingProtoBuf$ReverseGeocodingResponse.getDefaultInstance())
			return this;
		if (spatialsBuilder_ == null)
		{
			if (!other.spatials_.isEmpty())
			{
				// Empty target adopts the other list by reference with bit 0x1 cleared; e.g.
				// merging a 3-entry response into a fresh builder shares those 3 entries until the
				// next add copies them.
				if (spatials_.isEmpty())
				{
					spatials_ = other.spatials_;
					bitField0_ = (bitField0_ & ~0x00000001);
				}
				else
				{
					ensureSpatialsIsMutable();
					spatials_.addAll(other.spatials_);
				}
				onChanged();
			}
		}
		else
		{
			if (!other.spatials_.isEmpty())
			{
				if (spatialsBuilder_.isEmpty())
				{
					// An empty field builder is detached and dropped so the other list can be
					// adopted directly, then wrapped again only if alwaysUseFieldBuilders requires
					// a field builder.
					spatialsBuilder_.parent = null;
					spatialsBuilder_ = null;
					spatials_ = other.spatials_;
					bitField0_ = (bitField0_ & ~0x00000001);
					spatialsBuilder_ = ReverseGeocodingProtoBuf$ReverseGeocodingResponse.alwaysUseFieldBuilders ? getSpatialFieldBuilder()
						: null;
				}
				else
				{
					spatialsBuilder_.addAllMessages(other.spatials_);
				}
			}
		}
		this.mergeUnknownFields(other.unknownFields);
		return this;
	}

	@Override
	public final boolean a()
	{
		// Walks whichever store is active; with no entries it returns true, otherwise it returns
		// false at the first entry whose a() check fails.
		for (int i = 0; i < (spatialsBuilder_ == null ? spatials_.size() : spatialsBuilder_.getCount()); i++)
		{
			ReverseGeocodingProtoBuf$Spatial spatial = spatialsBuilder_ == null
				? (ReverseGeocodingProtoBuf$Spatial)spatials_.get(i)
				: (ReverseGeocodingProtoBuf$Spatial)spatialsBuilder_.getMessage(i, false);
			if (!spatial.a())
			{
				return false;
			}
		}
		return true;
	}

	private ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder mergeFrom(
		CodedInputStream input,
		ExtensionRegistryLite extensionRegistry) throws IOException
	{
		// Starts from the unknown fields already held, so unrecognised fields survive repeated
		// merges.
		UnknownFieldSet$Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder(unknownFields);
		while (true)
		{
			int tag = input.readTag();
			switch (tag)
			{
				// readTag returns 0 at end of input, which ends the merge.
				case 0:
					setUnknownFields(unknownFieldsBuilder.build());
					onChanged();
					return this;
				// field 1, length-delimited: one Spatial message
				case 10:
				{
					// Each occurrence appends one entry to whichever store is active, so the order
					// on the wire is kept.
					ReverseGeocodingProtoBuf$Spatial$Builder subBuilder = ReverseGeocodingProtoBuf$Spatial.newBuilder();
					input.readMessage(subBuilder, extensionRegistry);
					ReverseGeocodingProtoBuf$Spatial spatial = subBuilder.buildPartial();
					if (spatialsBuilder_ == null)
					{
						ensureSpatialsIsMutable();
						spatials_.add(spatial);
						onChanged();
					}
					else
					{
						spatialsBuilder_.addMessage(spatial);
					}
					break;
				}
				default:
					// parseUnknownField returns false when an end-group tag is read; the fields
					// gathered so far are stored and the merge stops.
					if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
					{
						setUnknownFields(unknownFieldsBuilder.build());
						onChanged();
						return this;
					}
					break;
			}
		}
	}

	/**
	 * Copy-on-write: only the first add after construction, buildPartial or list adoption pays for
	 * a copy; later adds reuse the owned ArrayList.
	 */
	private void ensureSpatialsIsMutable()
	{
		if (!((bitField0_ & 0x00000001) == 0x00000001))
		{
			spatials_ = new ArrayList(spatials_);
			bitField0_ |= 0x00000001;
		}
	}

	/**
	 * Hands the current list and its ownership bit to a new RepeatedFieldBuilder, then nulls
	 * spatials_ so no path keeps using the old list.
	 */
	private RepeatedFieldBuilder getSpatialFieldBuilder()
	{
		if (spatialsBuilder_ == null)
		{
			spatialsBuilder_ = new RepeatedFieldBuilder(spatials_,
				((bitField0_ & 0x00000001) == 0x00000001), this.getParentForChildren(),
				this.isClean);
			spatials_ = null;
		}
		return spatialsBuilder_;
	}
}
