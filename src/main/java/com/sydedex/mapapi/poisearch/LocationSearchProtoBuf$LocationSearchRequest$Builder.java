/*
 * Collects the values of a search request and turns them into an immutable
 * LocationSearchProtoBuf$LocationSearchRequest: a nested CommonProtoBuf$Common and twelve string
 * fields, field2 to field13. Values come in three ways. The setters store single values,
 * mergeRequest copies the present fields of another request, and mergeFromStream reads protobuf
 * wire tags. Each of these records which fields are present in bitField0. buildPartialRequest
 * copies the values and the presence bits into a new message, and build also rejects a result
 * whose a() check fails. The common value lives either in the plain common field or, after
 * maybeForceBuilderInitialization, in commonBuilder, so every access to it branches on which one
 * is in use.
 */
package com.sydedex.mapapi.poisearch;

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
import com.sydedex.mapapi.core.CommonProtoBuf$Common;
import com.sydedex.mapapi.core.CommonProtoBuf$Common$Builder;

import java.io.IOException;

public final class LocationSearchProtoBuf$LocationSearchRequest$Builder extends
		GeneratedMessage$Builder implements
		LocationSearchProtoBuf$LocationSearchRequestOrBuilder {
	/**
	 * Presence word: bit 0x1 marks common and bit 1 << (N - 1) marks fieldN, so field5 is 0x10 and
	 * field13 is 0x1000. a() needs 0x1 and 0x2 set, and buildPartialRequest carries over only
	 * these thirteen bits.
	 */
	private int bitField0;
	/**
	 * Non-null only after maybeForceBuilderInitialization. From then on it holds the common value
	 * while the common field is null, so every read or write of common must branch on it.
	 */
	private SingleFieldBuilder commonBuilder;
	/**
	 * Used while commonBuilder is null. Because it starts as the default instance, a build with
	 * bit 0x1 clear still gets a non-null common.
	 */
	private CommonProtoBuf$Common common = CommonProtoBuf$Common.getDefaultInstance();
	/**
	 * Each string field holds a String when set by a setter or by mergeRequest, and whatever
	 * input.c() returned when parsed. The message reads these as either String or ByteString.
	 */
	private Object field2 = "";
	private Object field3 = "";
	private Object field4 = "";
	private Object field5 = "";
	private Object field6 = "";
	private Object field7 = "";
	private Object field8 = "";
	private Object field9 = "";
	private Object field10 = "";
	private Object field11 = "";
	private Object field12 = "";
	private Object field13 = "";

	/**
	 * The byte argument is ignored; it only gives the message's a(parent) a package-visible route
	 * to the private parent constructor.
	 */
	LocationSearchProtoBuf$LocationSearchRequest$Builder(
			GeneratedMessage$BuilderParent parent, byte b) {
		this(parent);
	}

	/**
	 * Parentless builder behind the message's newBuilder, n() and o().
	 */
	static LocationSearchProtoBuf$LocationSearchRequest$Builder create() {
		return new LocationSearchProtoBuf$LocationSearchRequest$Builder();
	}

	/**
	 * The a, b and c overloads that take a CodedInputStream all forward to mergeFromStream, so
	 * parsing follows one path whichever entry point the base class uses.
	 */
	@Override
	public final AbstractMessage$Builder a(CodedInputStream input,
			ExtensionRegistryLite extensions) throws IOException {
		return mergeFromStream(input, extensions);
	}

	/**
	 * Both Message overloads go through mergeFromMessage, which picks the field-wise merge only
	 * for a LocationSearchRequest.
	 */
	@Override
	public final AbstractMessage$Builder a(Message other) {
		return mergeFromMessage(other);
	}

	/**
	 * b(), c(), clone() and g() each return a new builder filled by merging a partial build of
	 * this one, never this builder itself.
	 */
	@Override
	public final AbstractMessage$Builder b() {
		return cloneBuilderFromBuilt();
	}

	@Override
	public final AbstractMessageLite$Builder b(CodedInputStream input,
			ExtensionRegistryLite extensions) throws IOException {
		return mergeFromStream(input, extensions);
	}

	@Override
	public final AbstractMessageLite$Builder c() {
		return cloneBuilderFromBuilt();
	}

	@Override
	public final Message$Builder c(Message other) {
		return mergeFromMessage(other);
	}

	@Override
	public final MessageLite$Builder c(CodedInputStream input,
			ExtensionRegistryLite extensions) throws IOException {
		return mergeFromStream(input, extensions);
	}

	@Override
	public final Object clone() {
		return cloneBuilderFromBuilt();
	}

	@Override
	public final GeneratedMessage$Builder g() {
		return cloneBuilderFromBuilt();
	}

	/**
	 * h() builds without the a() check, while i() and j() go through build and throw when the
	 * check fails.
	 */
	@Override
	public final Message h() {
		return buildPartialRequest();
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
		return LocationSearchProtoBuf$LocationSearchRequest.getDefaultInstance();
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable k_() {
		return LocationSearchProtoBuf.requestAccessorTable;
	}

	LocationSearchProtoBuf$LocationSearchRequest$Builder() {
		maybeForceBuilderInitialization();
	}

	private LocationSearchProtoBuf$LocationSearchRequest$Builder(
			GeneratedMessage$BuilderParent parent) {
		super(parent);
		maybeForceBuilderInitialization();
	}

	/**
	 * Runs only when the static LocationSearchRequest.k is true. It wraps the current common value
	 * in a SingleFieldBuilder and nulls common; the null test keeps a repeat call from replacing
	 * an existing commonBuilder.
	 */
	private void maybeForceBuilderInitialization() {
		if (LocationSearchProtoBuf$LocationSearchRequest.k && commonBuilder == null) {
			commonBuilder = new SingleFieldBuilder(common, o(), b);
			common = null;
		}
	}

	/**
	 * Unset fields stay unset in the copy because mergeRequest copies only the fields whose
	 * presence bit is set in the partial build.
	 */
	private LocationSearchProtoBuf$LocationSearchRequest$Builder cloneBuilderFromBuilt() {
		return new LocationSearchProtoBuf$LocationSearchRequest$Builder()
				.mergeRequest(buildPartialRequest());
	}

	@Override
	public final Descriptors$Descriptor j_() {
		return LocationSearchProtoBuf$LocationSearchRequest.getDescriptor();
	}

	/**
	 * Throws whatever b(result) returns when the result's own a() is false, for example when
	 * field2 was never set.
	 */
	public final LocationSearchProtoBuf$LocationSearchRequest build() {
		LocationSearchProtoBuf$LocationSearchRequest result = buildPartialRequest();
		if (!result.a()) {
			throw b(result);
		}
		return result;
	}

	/**
	 * Every value is copied whether or not it was set, but only the set bits carry over. An unset
	 * field therefore keeps the builder's initial value and reports as absent. Example: bitField0
	 * 0x3 gives the message bitField0 0x3, so hasCommon and hasField2 are true, while field3 is
	 * copied with bit 0x4 clear.
	 */
	private LocationSearchProtoBuf$LocationSearchRequest buildPartialRequest() {
		LocationSearchProtoBuf$LocationSearchRequest result = new LocationSearchProtoBuf$LocationSearchRequest(
				this, (byte) 0);
		int from_bitField0_ = this.bitField0;
		int to_bitField0_ = 0;
		if ((from_bitField0_ & 0x00000001) == 0x00000001) {
			to_bitField0_ |= 0x00000001;
		}
		// With commonBuilder in use, the value is taken from commonBuilder.c(). Otherwise the
		// plain field object is handed to the message as is.
		if (commonBuilder == null) {
			result.common = common;
		} else {
			result.common = (CommonProtoBuf$Common) commonBuilder.c();
		}
		if ((from_bitField0_ & 0x00000002) == 0x00000002) {
			to_bitField0_ |= 0x00000002;
		}
		result.field2 = field2;
		if ((from_bitField0_ & 0x00000004) == 0x00000004) {
			to_bitField0_ |= 0x00000004;
		}
		result.field3 = field3;
		if ((from_bitField0_ & 0x00000008) == 0x00000008) {
			to_bitField0_ |= 0x00000008;
		}
		result.field4 = field4;
		if ((from_bitField0_ & 0x00000010) == 0x00000010) {
			to_bitField0_ |= 0x00000010;
		}
		result.field5 = field5;
		if ((from_bitField0_ & 0x00000020) == 0x00000020) {
			to_bitField0_ |= 0x00000020;
		}
		result.field6 = field6;
		if ((from_bitField0_ & 0x00000040) == 0x00000040) {
			to_bitField0_ |= 0x00000040;
		}
		result.field7 = field7;
		if ((from_bitField0_ & 0x00000080) == 0x00000080) {
			to_bitField0_ |= 0x00000080;
		}
		result.field8 = field8;
		if ((from_bitField0_ & 0x00000100) == 0x00000100) {
			to_bitField0_ |= 0x00000100;
		}
		result.field9 = field9;
		if ((from_bitField0_ & 0x00000200) == 0x00000200) {
			to_bitField0_ |= 0x00000200;
		}
		result.field10 = field10;
		if ((from_bitField0_ & 0x00000400) == 0x00000400) {
			to_bitField0_ |= 0x00000400;
		}
		result.field11 = field11;
		if ((from_bitField0_ & 0x00000800) == 0x00000800) {
			to_bitField0_ |= 0x00000800;
		}
		result.field12 = field12;
		if ((from_bitField0_ & 0x00001000) == 0x00001000) {
			to_bitField0_ |= 0x00001000;
		}
		result.field13 = field13;
		result.bitField0 = to_bitField0_;
		m();
		return result;
	}

	/**
	 * Any other Message type goes to the base class a(other) instead of the field-wise merge.
	 */
	private LocationSearchProtoBuf$LocationSearchRequest$Builder mergeFromMessage(
			Message other) {
		if (other instanceof LocationSearchProtoBuf$LocationSearchRequest) {
			return mergeRequest((LocationSearchProtoBuf$LocationSearchRequest) other);
		} else {
			super.a(other);
			return this;
		}
	}

	/**
	 * Skips everything when other is the shared default instance. The comparison is by identity,
	 * so an equal but distinct empty message still runs through each check. Each present string
	 * field in other overwrites this builder's value, and common is combined as described below.
	 */
	public final LocationSearchProtoBuf$LocationSearchRequest$Builder mergeRequest(
			LocationSearchProtoBuf$LocationSearchRequest other) {
		if (other != LocationSearchProtoBuf$LocationSearchRequest
				.getDefaultInstance()) {
			if (other.hasCommon()) {
				CommonProtoBuf$Common value = other.common;
				// If this builder already holds a non-default common under bit 0x1, the two are
				// combined through newBuilder(this.common).mergeFrom(value).buildPartial().
				// Otherwise other's common replaces it outright; for example, a builder with bit
				// 0x1 clear simply takes other's instance.
				if (this.commonBuilder == null) {
					if (((this.bitField0 & 0x00000001) == 0x00000001)
							&& this.common != CommonProtoBuf$Common
									.getDefaultInstance()) {
						this.common = CommonProtoBuf$Common
								.newBuilder(this.common)
								.mergeFrom(value).buildPartial();
					} else {
						this.common = value;
					}
					q();
				} else {
					this.commonBuilder.b(value);
				}
				this.bitField0 |= 0x00000001;
			}
			if (other.hasField2()) {
				// A ByteString value is turned into a String with bs.a(). When Internal.a(bs)
				// holds, that String is written back into other, so later reads of other skip the
				// conversion.
				Object ref = other.field2;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field2 = value;
					}
				}
				setField2(value);
			}
			// Fields 3, 6, 10 and 11 have no setter in this class, so the setter steps are written
			// inline: null check, presence bit, store, then q(). Presence is read from
			// other.bitField0 directly because the message offers has methods only for common and
			// field2.
			if ((other.bitField0 & 0x00000004) == 0x00000004) {
				Object ref = other.field3;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field3 = value;
					}
				}
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000004;
				this.field3 = value;
				q();
			}
			if ((other.bitField0 & 0x00000008) == 0x00000008) {
				Object ref = other.field4;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field4 = value;
					}
				}
				setField4(value);
			}
			if ((other.bitField0 & 0x00000010) == 0x00000010) {
				Object ref = other.field5;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field5 = value;
					}
				}
				setField5(value);
			}
			if ((other.bitField0 & 0x00000020) == 0x00000020) {
				Object ref = other.field6;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field6 = value;
					}
				}
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000020;
				this.field6 = value;
				q();
			}
			if ((other.bitField0 & 0x00000040) == 0x00000040) {
				Object ref = other.field7;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field7 = value;
					}
				}
				setField7(value);
			}
			if ((other.bitField0 & 0x00000080) == 0x00000080) {
				Object ref = other.field8;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field8 = value;
					}
				}
				setField8(value);
			}
			if ((other.bitField0 & 0x00000100) == 0x00000100) {
				Object ref = other.field9;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field9 = value;
					}
				}
				setField9(value);
			}
			if ((other.bitField0 & 0x00000200) == 0x00000200) {
				Object ref = other.field10;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field10 = value;
					}
				}
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000200;
				this.field10 = value;
				q();
			}
			if ((other.bitField0 & 0x00000400) == 0x00000400) {
				Object ref = other.field11;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field11 = value;
					}
				}
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000400;
				this.field11 = value;
				q();
			}
			if ((other.bitField0 & 0x00000800) == 0x00000800) {
				Object ref = other.field12;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field12 = value;
					}
				}
				setField12(value);
			}
			if ((other.bitField0 & 0x00001000) == 0x00001000) {
				Object ref = other.field13;
				String value;
				if (ref instanceof String) {
					value = (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					value = bs.a();
					if (Internal.a(bs)) {
						other.field13 = value;
					}
				}
				setField13(value);
			}
			d(other.j);
		}
		return this;
	}

	/**
	 * Same test as the message's a() but recomputed on every call. It returns false unless bits
	 * 0x1 and 0x2 are both set and the current common value, from either storage, passes its own
	 * a().
	 */
	@Override
	public final boolean a() {
		if (!hasCommon()) {
			return false;
		}
		if ((this.bitField0 & 0x00000002) != 0x00000002) {
			return false;
		}
		if (!getCommon().a()) {
			return false;
		}
		return true;
	}

	/**
	 * Loops until it reads tag 0, or until the base a(input, unknownFields, extensions, tag)
	 * returns false for an unrecognised tag. On both exits it stores unknownFields back through
	 * this.c(...). Each known tag is (field number << 3) | 2, the length-delimited wire type; for
	 * example, 26 = (3 << 3) | 2 for field3. If a string field appears more than once, the last
	 * value read is kept.
	 */
	private LocationSearchProtoBuf$LocationSearchRequest$Builder mergeFromStream(
			CodedInputStream input, ExtensionRegistryLite extensions) throws IOException {
		UnknownFieldSet$Builder unknownFields = UnknownFieldSet.a(this.c);
		while (true) {
			int tag = input.a();
			switch (tag) {
			case 0:
				this.c(unknownFields.b());
				q();
				return this;
			default:
				if (!a(input, unknownFields, extensions, tag)) {
					this.c(unknownFields.b());
					q();
					return this;
				}
				break;
			case 10:
				// Starting from the existing common means a second occurrence of field 1 merges
				// into the first instead of replacing it.
				CommonProtoBuf$Common$Builder subBuilder = CommonProtoBuf$Common
						.newBuilder();
				if (hasCommon()) {
					subBuilder.mergeFrom(getCommon());
				}
				input.a(subBuilder, extensions);
				CommonProtoBuf$Common parsedCommon = subBuilder.buildPartial();
				if (commonBuilder == null) {
					common = parsedCommon;
					q();
				} else {
					commonBuilder.a(parsedCommon);
				}
				this.bitField0 |= 0x00000001;
				break;
			case 18:
				this.bitField0 |= 0x00000002;
				field2 = input.c();
				break;
			case 26:
				this.bitField0 |= 0x00000004;
				field3 = input.c();
				break;
			case 34:
				this.bitField0 |= 0x00000008;
				field4 = input.c();
				break;
			case 42:
				this.bitField0 |= 0x00000010;
				field5 = input.c();
				break;
			case 50:
				this.bitField0 |= 0x00000020;
				field6 = input.c();
				break;
			case 58:
				this.bitField0 |= 0x00000040;
				field7 = input.c();
				break;
			case 66:
				this.bitField0 |= 0x00000080;
				field8 = input.c();
				break;
			case 74:
				this.bitField0 |= 0x00000100;
				field9 = input.c();
				break;
			case 82:
				this.bitField0 |= 0x00000200;
				field10 = input.c();
				break;
			case 90:
				this.bitField0 |= 0x00000400;
				field11 = input.c();
				break;
			case 98:
				this.bitField0 |= 0x00000800;
				field12 = input.c();
				break;
			case 106:
				this.bitField0 |= 0x00001000;
				field13 = input.c();
				break;
			}
		}
	}

	private boolean hasCommon() {
		return ((this.bitField0 & 0x00000001) == 0x00000001);
	}

	private CommonProtoBuf$Common getCommon() {
		return this.commonBuilder == null ? this.common
				: (CommonProtoBuf$Common) this.commonBuilder.b();
	}

	/**
	 * Stores the value built from builderForValue in whichever storage is active and sets bit 0x1.
	 * The builder passed in is not kept.
	 */
	public final LocationSearchProtoBuf$LocationSearchRequest$Builder setCommon(
			CommonProtoBuf$Common$Builder builderForValue) {
		if (this.commonBuilder == null) {
			this.common = builderForValue.build();
			q();
		} else {
			this.commonBuilder.a(builderForValue.build());
		}
		this.bitField0 |= 0x00000001;
		return this;
	}

	/**
	 * Null is rejected before any state changes, so a failed call leaves the presence bits and the
	 * old value intact. The setters below behave the same way, each with its own bit, for example
	 * setField4 with 0x8 and setField13 with 0x1000.
	 */
	public final LocationSearchProtoBuf$LocationSearchRequest$Builder setField2(
			String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x00000002;
		this.field2 = value;
		q();
		return this;
	}

	public final LocationSearchProtoBuf$LocationSearchRequest$Builder setField4(
			String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x00000008;
		this.field4 = value;
		q();
		return this;
	}

	public final LocationSearchProtoBuf$LocationSearchRequest$Builder setField5(
			String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x00000010;
		this.field5 = value;
		q();
		return this;
	}

	public final LocationSearchProtoBuf$LocationSearchRequest$Builder setField7(
			String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x00000040;
		this.field7 = value;
		q();
		return this;
	}

	public final LocationSearchProtoBuf$LocationSearchRequest$Builder setField8(
			String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x00000080;
		this.field8 = value;
		q();
		return this;
	}

	public final LocationSearchProtoBuf$LocationSearchRequest$Builder setField9(
			String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x00000100;
		this.field9 = value;
		q();
		return this;
	}

	public final LocationSearchProtoBuf$LocationSearchRequest$Builder setField12(
			String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x00000800;
		this.field12 = value;
		q();
		return this;
	}

	public final LocationSearchProtoBuf$LocationSearchRequest$Builder setField13(
			String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x00001000;
		this.field13 = value;
		q();
		return this;
	}
}
