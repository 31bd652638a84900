/*
 * Collects the seven string fields of a road record and builds an immutable Road from them. Values
 * arrive by merging another Road, where only fields the other has set are copied, or by reading
 * tags 10 to 58 from a CodedInputStream, where the raw bytes are stored unconverted. Bits 0x01 to
 * 0x40 of bitField0_ mark which fields are set, in field order, and buildPartial copies both
 * values and bits to the message. a() reports completeness only when all seven bits are set.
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

public final class ReverseGeocodingProtoBuf$Road$Builder extends GeneratedMessage$Builder
	implements ReverseGeocodingProtoBuf$RoadOrBuilder
{
	/**
	 * Bit 0x01 stands for name up to 0x40 for endNode; in this builder bits are only ever set,
	 * never cleared. The value fields are typed Object because the stream merge stores raw bytes
	 * where the other merge stores a String.
	 */
	private int bitField0_;

	// required string name = 1;
	private java.lang.Object name_ = "";

	// required string type = 2;
	private java.lang.Object type_ = "";

	// required string level = 3;
	private java.lang.Object level_ = "";

	// required string width = 4;
	private java.lang.Object width_ = "";

	// required string direction = 5;
	private java.lang.Object direction_ = "";

	// required string startNode = 6;
	private java.lang.Object startNode_ = "";

	// required string endNode = 7;
	private java.lang.Object endNode_ = "";

	ReverseGeocodingProtoBuf$Road$Builder(GeneratedMessage$BuilderParent parent, byte b)
	{
		this(parent);
	}

	static ReverseGeocodingProtoBuf$Road$Builder create()
	{
		return new ReverseGeocodingProtoBuf$Road$Builder();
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
		return ReverseGeocodingProtoBuf$Road.getDefaultInstance();
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable k_()
	{
		return ReverseGeocodingProtoBuf.roadFieldAccessorTable;
	}

	ReverseGeocodingProtoBuf$Road$Builder()
	{
		boolean forceFieldBuilders = ReverseGeocodingProtoBuf$Road.alwaysUseFieldBuilders;
	}

	private ReverseGeocodingProtoBuf$Road$Builder(GeneratedMessage$BuilderParent parent)
	{
		super(parent);
		boolean forceFieldBuilders = ReverseGeocodingProtoBuf$Road.alwaysUseFieldBuilders;
	}

	/**
	 * Copies by building a partial Road and merging it into a new builder; only fields whose
	 * has-check passes on that Road are carried over.
	 */
	private ReverseGeocodingProtoBuf$Road$Builder cloneBuilder()
	{
		return new ReverseGeocodingProtoBuf$Road$Builder().mergeFrom(buildPartial());
	}

	@Override
	public final Descriptors$Descriptor j_()
	{
		return ReverseGeocodingProtoBuf$Road.getDescriptor();
	}

	/**
	 * Unlike buildPartial, refuses a Road whose a() check fails, throwing the unchecked exception
	 * from newUninitializedMessageException.
	 */
	private ReverseGeocodingProtoBuf$Road build()
	{
		ReverseGeocodingProtoBuf$Road result = buildPartial();
		if (!result.a())
		{
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public final ReverseGeocodingProtoBuf$Road buildPartial()
	{
		ReverseGeocodingProtoBuf$Road result = new ReverseGeocodingProtoBuf$Road(this, (byte) 0);
		// Values are copied whether or not they were set, so an unset field passes on its
		// empty-string default and only the bits tell set from unset; e.g. with just name and
		// level read, 0x01 | 0x04 = 0x05 is what the message receives.
		int from_bitField0_ = bitField0_;
		int to_bitField0_ = 0;
		if (((from_bitField0_ & 0x00000001) == 0x00000001))
		{
			to_bitField0_ |= 0x00000001;
		}
		result.name_ = name_;
		if (((from_bitField0_ & 0x00000002) == 0x00000002))
		{
			to_bitField0_ |= 0x00000002;
		}
		result.type_ = type_;
		if (((from_bitField0_ & 0x00000004) == 0x00000004))
		{
			to_bitField0_ |= 0x00000004;
		}
		result.level_ = level_;
		if (((from_bitField0_ & 0x00000008) == 0x00000008))
		{
			to_bitField0_ |= 0x00000008;
		}
		result.width_ = width_;
		if (((from_bitField0_ & 0x00000010) == 0x00000010))
		{
			to_bitField0_ |= 0x00000010;
		}
		result.direction_ = direction_;
		if (((from_bitField0_ & 0x00000020) == 0x00000020))
		{
			to_bitField0_ |= 0x00000020;
		}
		result.startNode_ = startNode_;
		if (((from_bitField0_ & 0x00000040) == 0x00000040))
		{
			to_bitField0_ |= 0x00000040;
		}
		result.endNode_ = endNode_;
		result.bitField0_ = to_bitField0_;
		this.onBuilt();
		return result;
	}

	private ReverseGeocodingProtoBuf$Road$Builder mergeFrom(Message other)
	{
		if (other instanceof ReverseGeocodingProtoBuf$Road)
		{
			return mergeFrom((ReverseGeocodingProtoBuf$Road)other);
		}
		else
		{
			// Other message types fall back to the superclass merge.
			super.a(other);
			return this;
		}
	}

	public final ReverseGeocodingProtoBuf$Road$Builder mergeFrom(
		ReverseGeocodingProtoBuf$Road other)
	{
		// Identity shortcut for the shared default instance; any other Road is merged field by
		// field.
		if (other == ReverseGeocodingProtoBuf$Road.getDefaultInstance())
			return this;
		// Only fields set in other overwrite this builder; unset ones leave the current values and
		// bits as they are.
		if (other.hasName())
		{
			String value = other.getName();
			// A null from a getter aborts with NullPointerException, but fields earlier in this
			// sequence have already been merged by then.
			if (value == null)
			{
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000001;
			name_ = value;
			onChanged();
		}
		if (other.hasType())
		{
			String value = other.getType();
			if (value == null)
			{
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000002;
			type_ = value;
			onChanged();
		}
		if (other.hasLevel())
		{
			String value = other.getLevel();
			if (value == null)
			{
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000004;
			level_ = value;
			onChanged();
		}
		if (other.hasWidth())
		{
			String value = other.getWidth();
			if (value == null)
			{
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000008;
			width_ = value;
			onChanged();
		}
		if (other.hasDirection())
		{
			String value = other.getDirection();
			if (value == null)
			{
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000010;
			direction_ = value;
			onChanged();
		}
		if (other.hasStartNode())
		{
			String value = other.getStartNode();
			if (value == null)
			{
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000020;
			startNode_ = value;
			onChanged();
		}
		if (other.hasEndNode())
		{
			String value = other.getEndNode();
			if (value == null)
			{
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000040;
			endNode_ = value;
			onChanged();
		}
		// Unknown fields are merged last, after all seven known fields.
		this.mergeUnknownFields(other.unknownFields);
		return this;
	}

	@Override
	public final boolean a()
	{
		// Checks the bits in field order and fails at the first missing one; e.g. 0x3F, fields 1
		// to 6 set, passes six checks and fails on 0x40. Values are not inspected, so an
		// explicitly set empty string counts as present.
		if ((bitField0_ & 0x00000001) != 0x00000001)
		{

			return false;
		}
		if ((bitField0_ & 0x00000002) != 0x00000002)
		{

			return false;
		}
		if ((bitField0_ & 0x00000004) != 0x00000004)
		{

			return false;
		}
		if ((bitField0_ & 0x00000008) != 0x00000008)
		{

			return false;
		}
		if ((bitField0_ & 0x00000010) != 0x00000010)
		{

			return false;
		}
		if ((bitField0_ & 0x00000020) != 0x00000020)
		{

			return false;
		}
		if ((bitField0_ & 0x00000040) != 0x00000040)
		{

			return false;
		}
		return true;
	}

	private ReverseGeocodingProtoBuf$Road$Builder mergeFrom(
		CodedInputStream input,
		ExtensionRegistryLite extensionRegistry) throws IOException
	{
		// Begins from the unknown fields already held so earlier ones are not lost.
		UnknownFieldSet$Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder(unknownFields);
		while (true)
		{
			int tag = input.readTag();
			switch (tag)
			{
				// Tag 0 marks end of input; onChanged runs only on exit here, not once per field
				// as in the merge from another Road.
				case 0:
					setUnknownFields(unknownFieldsBuilder.build());
					onChanged();
					return this;
				// fields 1 to 7, all length-delimited
				case 10:
					// Tag 10 is (1 << 3) | 2, field 1 with wire type 2; each later case adds 8 for
					// the next field number, up to 58 for field 7. A repeated tag overwrites the
					// earlier value.
					bitField0_ |= 0x00000001;
					// readBytes keeps the raw bytes rather than a String.
					name_ = input.readBytes();
					break;
				case 18:
					bitField0_ |= 0x00000002;
					type_ = input.readBytes();
					break;
				case 26:
					bitField0_ |= 0x00000004;
					level_ = input.readBytes();
					break;
				case 34:
					bitField0_ |= 0x00000008;
					width_ = input.readBytes();
					break;
				case 42:
					bitField0_ |= 0x00000010;
					direction_ = input.readBytes();
					break;
				case 50:
					bitField0_ |= 0x00000020;
					startNode_ = input.readBytes();
					break;
				case 58:
					bitField0_ |= 0x00000040;
					endNode_ = input.readBytes();
					break;
				default:
					// A false result means an end-group tag was read; the gathered unknown fields
					// are stored and the merge stops.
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
}
