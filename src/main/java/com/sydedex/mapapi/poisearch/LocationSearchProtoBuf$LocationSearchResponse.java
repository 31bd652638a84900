/*
 * Immutable response with nine fields numbered 1 to 9: strings at 1, 2 and 5, ints at 3, 4 and 6,
 * and nested messages at 7, 8 and 9, with presence in bitField0. getFieldN returns the String form
 * and getFieldNBytes returns the byte form, and each caches its conversion in the field, so a
 * string field can switch between the two forms. parseFrom feeds bytes into a fresh builder and
 * then runs buildParsed. Both the required-field check a() and the size b() are memoized.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$POI;
import com.sydedex.mapapi.core.CommonProtoBuf$Spellcorrect;

import java.io.IOException;

public final class LocationSearchProtoBuf$LocationSearchResponse extends
		GeneratedMessage implements
		LocationSearchProtoBuf$LocationSearchResponseOrBuilder {
	/**
	 * Shared empty response. Its fields are filled by the static block because the private
	 * constructor sets none, and builders skip merging it by identity.
	 */
	private static final LocationSearchProtoBuf$LocationSearchResponse defaultInstance = new LocationSearchProtoBuf$LocationSearchResponse();

	/**
	 * Package-private so buildPartialResponse can write the values and bitField0 directly.
	 */
	int count1;
	int count2;
	int count3;
	CommonProtoBuf$POI poi;
	LocationSearchProtoBuf$SearchResult searchResult;
	CommonProtoBuf$Spellcorrect spellcorrect;
	int bitField0;
	Object field1;
	Object field2;
	Object field3;
	private byte memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	static {
		defaultInstance.field1 = "";
		defaultInstance.field2 = "";
		defaultInstance.count1 = 0;
		defaultInstance.count2 = 0;
		defaultInstance.field3 = "";
		defaultInstance.count3 = 0;
		defaultInstance.poi = CommonProtoBuf$POI.getDefaultInstance();
		defaultInstance.searchResult = LocationSearchProtoBuf$SearchResult
				.getDefaultInstance();
		defaultInstance.spellcorrect = CommonProtoBuf$Spellcorrect
				.getDefaultInstance();
	}

	LocationSearchProtoBuf$LocationSearchResponse(
			LocationSearchProtoBuf$LocationSearchResponse$Builder builder, byte b) {
		this(builder);
	}

	@Override
	protected final Message$Builder a(GeneratedMessage$BuilderParent parent) {
		return new LocationSearchProtoBuf$LocationSearchResponse$Builder(
				parent, (byte) 0);
	}

	@Override
	public final Message$Builder n() {
		return LocationSearchProtoBuf$LocationSearchResponse$Builder.create();
	}

	@Override
	public final MessageLite$Builder o() {
		return LocationSearchProtoBuf$LocationSearchResponse$Builder.create()
				.mergeResponse(this);
	}

	@Override
	public final Message p() {
		return defaultInstance;
	}

	private LocationSearchProtoBuf$LocationSearchResponse(
			LocationSearchProtoBuf$LocationSearchResponse$Builder builder) {
		super(builder);
	}

	private LocationSearchProtoBuf$LocationSearchResponse() {
	}

	public static LocationSearchProtoBuf$LocationSearchResponse getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors$Descriptor getDescriptor() {
		return LocationSearchProtoBuf.responseDescriptor;
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable i_() {
		return LocationSearchProtoBuf.responseAccessorTable;
	}

	public final boolean hasField1() {
		return ((this.bitField0 & 0x00000001) == 0x00000001);
	}

	/**
	 * Returns the String form, converting a ByteString with bs.a(). The result is cached in field1
	 * only when Internal.a(bs) holds; otherwise each call converts again. getField2 and getField3
	 * work the same way.
	 */
	public final String getField1() {
		Object ref = field1;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.a();
			if (Internal.a(bs)) {
				field1 = s;
			}
			return s;
		}
	}

	/**
	 * Works in the opposite direction and caches the ByteString form, so the field switches forms
	 * as the two getters alternate.
	 */
	private ByteString getField1Bytes() {
		Object ref = field1;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field1 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public final boolean hasField2() {
		return ((this.bitField0 & 0x00000002) == 0x00000002);
	}

	public final String getField2() {
		Object ref = field2;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.a();
			if (Internal.a(bs)) {
				field2 = s;
			}
			return s;
		}
	}

	private ByteString getField2Bytes() {
		Object ref = field2;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field2 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public final boolean hasCount1() {
		return ((this.bitField0 & 0x00000004) == 0x00000004);
	}

	public final boolean hasCount2() {
		return ((this.bitField0 & 0x00000008) == 0x00000008);
	}

	public final boolean hasField3() {
		return ((this.bitField0 & 0x00000010) == 0x00000010);
	}

	public final String getField3() {
		Object ref = field3;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.a();
			if (Internal.a(bs)) {
				field3 = s;
			}
			return s;
		}
	}

	private ByteString getField3Bytes() {
		Object ref = field3;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field3 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public final boolean hasCount3() {
		return ((this.bitField0 & 0x00000020) == 0x00000020);
	}

	public final boolean hasPoi() {
		return ((this.bitField0 & 0x00000040) == 0x00000040);
	}

	public final boolean hasSearchResult() {
		return ((this.bitField0 & 0x00000080) == 0x00000080);
	}

	public final boolean hasSpellcorrect() {
		return ((this.bitField0 & 0x00000100) == 0x00000100);
	}

	/**
	 * Memoized like the request check. It needs field1 and field2, and a present poi or
	 * searchResult must pass its own a(). For example, field1 and field2 with a failing poi store
	 * 0 and return false from then on.
	 */
	@Override
	public final boolean a() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return (isInitialized == 1);
		}

		if (!hasField1()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasField2()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (hasPoi()) {
			if (!poi.a()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		if (hasSearchResult()) {
			if (!searchResult.a()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	/**
	 * Writes the present fields by number: strings with output.a(n, bytes), counts with
	 * output.a(n, int), nested messages with output.b(n, message), then calls j.a(output). b()
	 * runs first so the sizes and byte forms are cached.
	 */
	@Override
	public final void a(CodedOutputStream output) throws IOException {
		b();
		if (((this.bitField0 & 0x00000001) == 0x00000001)) {
			output.a(1, getField1Bytes());
		}
		if (((this.bitField0 & 0x00000002) == 0x00000002)) {
			output.a(2, getField2Bytes());
		}
		if (((this.bitField0 & 0x00000004) == 0x00000004)) {
			output.a(3, this.count1);
		}
		if (((this.bitField0 & 0x00000008) == 0x00000008)) {
			output.a(4, this.count2);
		}
		if (((this.bitField0 & 0x00000010) == 0x00000010)) {
			output.a(5, getField3Bytes());
		}
		if (((this.bitField0 & 0x00000020) == 0x00000020)) {
			output.a(6, this.count3);
		}
		if (((this.bitField0 & 0x00000040) == 0x00000040)) {
			output.b(7, this.poi);
		}
		if (((this.bitField0 & 0x00000080) == 0x00000080)) {
			output.b(8, this.searchResult);
		}
		if (((this.bitField0 & 0x00000100) == 0x00000100)) {
			output.b(9, this.spellcorrect);
		}
		j.a(output);
	}

	/**
	 * Sizes counts with c(n, int), strings with b(n, bytes) and messages with e(n, message), only
	 * for fields whose bit is set, then caches the sum.
	 */
	@Override
	public final int b() {
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (((this.bitField0 & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream.b(1, getField1Bytes());
		}
		if (((this.bitField0 & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream.b(2, getField2Bytes());
		}
		if (((this.bitField0 & 0x00000004) == 0x00000004)) {
			size += CodedOutputStream.c(3, this.count1);
		}
		if (((this.bitField0 & 0x00000008) == 0x00000008)) {
			size += CodedOutputStream.c(4, this.count2);
		}
		if (((this.bitField0 & 0x00000010) == 0x00000010)) {
			size += CodedOutputStream.b(5, getField3Bytes());
		}
		if (((this.bitField0 & 0x00000020) == 0x00000020)) {
			size += CodedOutputStream.c(6, this.count3);
		}
		if (((this.bitField0 & 0x00000040) == 0x00000040)) {
			size += CodedOutputStream.e(7, this.poi);
		}
		if (((this.bitField0 & 0x00000080) == 0x00000080)) {
			size += CodedOutputStream.e(8, this.searchResult);
		}
		if (((this.bitField0 & 0x00000100) == 0x00000100)) {
			size += CodedOutputStream.e(9, this.spellcorrect);
		}
		size += j.b();
		memoizedSerializedSize = size;
		return size;
	}

	/**
	 * Feeds data into a fresh builder through a(data), then buildParsed rejects a result whose a()
	 * fails. The cast narrows what a(data) returns back to this builder type.
	 */
	public static LocationSearchProtoBuf$LocationSearchResponse parseFrom(
			byte[] data) throws InvalidProtocolBufferException {
		return LocationSearchProtoBuf$LocationSearchResponse$Builder
				.buildParsed((LocationSearchProtoBuf$LocationSearchResponse$Builder) LocationSearchProtoBuf$LocationSearchResponse$Builder
						.create().a(data));
	}
}
