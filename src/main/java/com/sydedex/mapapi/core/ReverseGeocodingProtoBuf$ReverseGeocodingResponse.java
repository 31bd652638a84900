/*
 * Holds an immutable reverse-geocoding result: an ordered list of Spatial entries carried as
 * repeated field 1, plus any unknown fields. Instances come from the builder's buildPartial or
 * from parseFrom, which merges bytes into a fresh builder and rejects results whose a() check
 * fails. Completeness and serialized size are each computed once and cached in memo fields, where
 * -1 means not yet computed.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class ReverseGeocodingProtoBuf$ReverseGeocodingResponse extends GeneratedMessage
	implements ReverseGeocodingProtoBuf$ReverseGeocodingResponseOrBuilder
{
	/**
	 * Shared empty instance returned by getDefaultInstance and p(); builders compare against it by
	 * identity to skip merges.
	 */
	private static final ReverseGeocodingProtoBuf$ReverseGeocodingResponse defaultInstance = new ReverseGeocodingProtoBuf$ReverseGeocodingResponse();

	List spatials_;

	/**
	 * -1 unknown, 0 incomplete, 1 complete; set by a().
	 */
	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	/**
	 * The no-argument constructor leaves spatials_ null, so without this the default instance's
	 * getSpatialCount would throw NullPointerException.
	 */
	static
	{
		defaultInstance.spatials_ = Collections.emptyList();
	}

	ReverseGeocodingProtoBuf$ReverseGeocodingResponse(
		ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder builder, byte b)
	{
		this(builder);
	}

	@Override
	protected final Message$Builder a(GeneratedMessage$BuilderParent parent)
	{
		return new ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder(parent, (byte) 0);
	}

	@Override
	public final Message$Builder n()
	{
		return ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder.create();
	}

	@Override
	public final MessageLite$Builder o()
	{
		// Returns a new builder already holding this message's entries and unknown fields.
		return ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder.create().mergeFrom(this);
	}

	@Override
	public final Message p()
	{
		return defaultInstance;
	}

	private ReverseGeocodingProtoBuf$ReverseGeocodingResponse(
		ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder builder)
	{
		super(builder);
	}

	private ReverseGeocodingProtoBuf$ReverseGeocodingResponse()
	{
	}

	public static ReverseGeocodingProtoBuf$ReverseGeocodingResponse getDefaultInstance()
	{
		return defaultInstance;
	}

	public static final Descriptors$Descriptor getDescriptor()
	{
		return ReverseGeocodingProtoBuf.responseDescriptor;
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable i_()
	{
		return ReverseGeocodingProtoBuf.responseFieldAccessorTable;
	}

	public final int getSpatialCount()
	{
		return spatials_.size();
	}

	@Override
	public final boolean a()
	{
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;
		// Stops at the first incomplete entry and caches 0; with no entries the message counts as
		// complete.
		for (int i = 0; i < getSpatialCount(); i++)
		{
			if (!((ReverseGeocodingProtoBuf$Spatial)spatials_.get(i)).a())
			{
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public final void a(CodedOutputStream output) throws IOException
	{
		// Computes and caches the size before any bytes are written.
		b();
		for (int i = 0; i < spatials_.size(); i++)
		{
			output.writeMessage(1, (MessageLite)spatials_.get(i));
		}
		// Unknown fields kept from parsing are written after the entries, so they are carried
		// through a parse and write.
		this.unknownFields.writeTo(output);
	}

	@Override
	public final int b()
	{
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		for (int i = 0; i < spatials_.size(); i++)
		{
			// Each entry adds its tag, length prefix and body; e.g. two entries with 5-byte bodies
			// give 2 * (1 + 1 + 5) = 14 bytes, plus the unknown fields.
			size += CodedOutputStream.computeMessageSize(1,
				(MessageLite)spatials_.get(i));
		}
		size += this.unknownFields.getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	public static ReverseGeocodingProtoBuf$ReverseGeocodingResponse parseFrom(byte[] data)
		throws InvalidProtocolBufferException
	{
		// Bytes that leave the result failing its a() check surface as
		// InvalidProtocolBufferException from buildParsed.
		return ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder.buildParsed(
			(ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder)ReverseGeocodingProtoBuf$ReverseGeocodingResponse$Builder
				.create().mergeFrom(data));
	}
}
