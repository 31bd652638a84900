/*
 * Immutable request message filled directly by its builder: the presence word bitField0, the
 * common sub-message, and field2 to field13, each held as a String or a ByteString.
 * a(CodedOutputStream) serializes the present fields in field-number order after b() has computed
 * and cached the size. The required-field check a() caches its answer in memoizedIsInitialized. A
 * shared defaultInstance stands for the empty message, and n() and o() hand out builders that are
 * empty or seeded from this message.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$Common;

import java.io.IOException;

public final class LocationSearchProtoBuf$LocationSearchRequest extends
		GeneratedMessage implements
		LocationSearchProtoBuf$LocationSearchRequestOrBuilder {
	/**
	 * Shared empty message returned by getDefaultInstance and p(). Builders compare against it by
	 * identity to skip merging it.
	 */
	private static final LocationSearchProtoBuf$LocationSearchRequest defaultInstance = new LocationSearchProtoBuf$LocationSearchRequest();

	/**
	 * Package-private so the builder can write each value and the presence word directly in
	 * buildPartialRequest.
	 */
	int bitField0;
	CommonProtoBuf$Common common;
	Object field2;
	Object field3;
	Object field4;
	Object field5;
	Object field6;
	Object field7;
	Object field8;
	Object field9;
	Object field10;
	Object field11;
	Object field12;
	Object field13;
	/**
	 * -1 means a() has not run yet, 0 means it cached false, and 1 means it cached true.
	 */
	private byte memoizedIsInitialized = -1;
	/**
	 * -1 until b() first computes the size; after that, b() returns the cached total.
	 */
	private int memoizedSerializedSize = -1;

	static {
		// The default's fields are filled here, after construction, because the private
		// no-argument constructor leaves them null.
		defaultInstance.common = CommonProtoBuf$Common.getDefaultInstance();
		defaultInstance.field2 = "";
		defaultInstance.field3 = "";
		defaultInstance.field4 = "";
		defaultInstance.field5 = "";
		defaultInstance.field6 = "";
		defaultInstance.field7 = "";
		defaultInstance.field8 = "";
		defaultInstance.field9 = "";
		defaultInstance.field10 = "";
		defaultInstance.field11 = "";
		defaultInstance.field12 = "";
		defaultInstance.field13 = "";
	}

	/**
	 * The ignored byte gives the builder a package-visible way to reach the private constructor.
	 */
	LocationSearchProtoBuf$LocationSearchRequest(
			LocationSearchProtoBuf$LocationSearchRequest$Builder builder, byte b) {
		this(builder);
	}

	/**
	 * Returns a builder attached to parent, created through the builder's byte constructor.
	 */
	@Override
	protected final Message$Builder a(GeneratedMessage$BuilderParent parent) {
		return new LocationSearchProtoBuf$LocationSearchRequest$Builder(parent,
				(byte) 0);
	}

	@Override
	public final Message$Builder n() {
		return LocationSearchProtoBuf$LocationSearchRequest$Builder.create();
	}

	/**
	 * Returns a builder pre-filled by merging this message, whereas n() returns an empty one.
	 */
	@Override
	public final MessageLite$Builder o() {
		return LocationSearchProtoBuf$LocationSearchRequest$Builder.create()
				.mergeRequest(this);
	}

	@Override
	public final Message p() {
		return defaultInstance;
	}

	private LocationSearchProtoBuf$LocationSearchRequest(
			LocationSearchProtoBuf$LocationSearchRequest$Builder builder) {
		super(builder);
	}

	private LocationSearchProtoBuf$LocationSearchRequest() {
	}

	public static LocationSearchProtoBuf$LocationSearchRequest getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors$Descriptor getDescriptor() {
		return LocationSearchProtoBuf.requestDescriptor;
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable i_() {
		return LocationSearchProtoBuf.requestAccessorTable;
	}

	public final boolean hasCommon() {
		return ((this.bitField0 & 0x00000001) == 0x00000001);
	}

	public final boolean hasField2() {
		return ((this.bitField0 & 0x00000002) == 0x00000002);
	}

	/**
	 * Converts a String to a ByteString with ByteString.a and stores it back, so the field
	 * switches form and later calls return the same ByteString. getField3Bytes to getField13Bytes
	 * follow the same pattern.
	 */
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

	private ByteString getField4Bytes() {
		Object ref = field4;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field4 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	private ByteString getField5Bytes() {
		Object ref = field5;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field5 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	private ByteString getField6Bytes() {
		Object ref = field6;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field6 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	private ByteString getField7Bytes() {
		Object ref = field7;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field7 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	private ByteString getField8Bytes() {
		Object ref = field8;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field8 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	private ByteString getField9Bytes() {
		Object ref = field9;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field9 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	private ByteString getField10Bytes() {
		Object ref = field10;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field10 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	private ByteString getField11Bytes() {
		Object ref = field11;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field11 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	private ByteString getField12Bytes() {
		Object ref = field12;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field12 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	private ByteString getField13Bytes() {
		Object ref = field13;
		if ((ref instanceof String)) {
			ByteString b = ByteString.a((String) ref);
			field13 = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * The first call decides and later calls read the cache. It requires bits 0x1 and 0x2 and a
	 * passing common.a(). For example, bitField0 0x1 stores 0 and returns false, and every later
	 * call returns false without checking again.
	 */
	@Override
	public final boolean a() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return (isInitialized == 1);
		}

		if (!hasCommon()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasField2()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!common.a()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	/**
	 * Calls b() first, which caches the size and leaves every present string in ByteString form.
	 * It then writes the present fields in number order from 1 to 13 and finally calls
	 * j.a(output).
	 */
	@Override
	public final void a(CodedOutputStream output) throws IOException {
		b();
		if (((this.bitField0 & 0x00000001) == 0x00000001)) {
			output.b(1, this.common);
		}
		if (((this.bitField0 & 0x00000002) == 0x00000002)) {
			output.a(2, getField2Bytes());
		}
		if (((this.bitField0 & 0x00000004) == 0x00000004)) {
			output.a(3, getField3Bytes());
		}
		if (((this.bitField0 & 0x00000008) == 0x00000008)) {
			output.a(4, getField4Bytes());
		}
		if (((this.bitField0 & 0x00000010) == 0x00000010)) {
			output.a(5, getField5Bytes());
		}
		if (((this.bitField0 & 0x00000020) == 0x00000020)) {
			output.a(6, getField6Bytes());
		}
		if (((this.bitField0 & 0x00000040) == 0x00000040)) {
			output.a(7, getField7Bytes());
		}
		if (((this.bitField0 & 0x00000080) == 0x00000080)) {
			output.a(8, getField8Bytes());
		}
		if (((this.bitField0 & 0x00000100) == 0x00000100)) {
			output.a(9, getField9Bytes());
		}
		if (((this.bitField0 & 0x00000200) == 0x00000200)) {
			output.a(10, getField10Bytes());
		}
		if (((this.bitField0 & 0x00000400) == 0x00000400)) {
			output.a(11, getField11Bytes());
		}
		if (((this.bitField0 & 0x00000800) == 0x00000800)) {
			output.a(12, getField12Bytes());
		}
		if (((this.bitField0 & 0x00001000) == 0x00001000)) {
			output.a(13, getField13Bytes());
		}
		j.a(output);
	}

	/**
	 * Adds a size only for fields whose bit is set, plus j.b(). For example, with only common and
	 * field2 set the total is e(1, common) + b(2, field2 bytes) + j.b(). The sum is cached in
	 * memoizedSerializedSize.
	 */
	@Override
	public final int b() {
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (((this.bitField0 & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream.e(1, this.common);
		}
		if (((this.bitField0 & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream.b(2, getField2Bytes());
		}
		if (((this.bitField0 & 0x00000004) == 0x00000004)) {
			size += CodedOutputStream.b(3, getField3Bytes());
		}
		if (((this.bitField0 & 0x00000008) == 0x00000008)) {
			size += CodedOutputStream.b(4, getField4Bytes());
		}
		if (((this.bitField0 & 0x00000010) == 0x00000010)) {
			size += CodedOutputStream.b(5, getField5Bytes());
		}
		if (((this.bitField0 & 0x00000020) == 0x00000020)) {
			size += CodedOutputStream.b(6, getField6Bytes());
		}
		if (((this.bitField0 & 0x00000040) == 0x00000040)) {
			size += CodedOutputStream.b(7, getField7Bytes());
		}
		if (((this.bitField0 & 0x00000080) == 0x00000080)) {
			size += CodedOutputStream.b(8, getField8Bytes());
		}
		if (((this.bitField0 & 0x00000100) == 0x00000100)) {
			size += CodedOutputStream.b(9, getField9Bytes());
		}
		if (((this.bitField0 & 0x00000200) == 0x00000200)) {
			size += CodedOutputStream.b(10, getField10Bytes());
		}
		if (((this.bitField0 & 0x00000400) == 0x00000400)) {
			size += CodedOutputStream.b(11, getField11Bytes());
		}
		if (((this.bitField0 & 0x00000800) == 0x00000800)) {
			size += CodedOutputStream.b(12, getField12Bytes());
		}
		if (((this.bitField0 & 0x00001000) == 0x00001000)) {
			size += CodedOutputStream.b(13, getField13Bytes());
		}
		size += j.b();
		memoizedSerializedSize = size;
		return size;
	}

	public static LocationSearchProtoBuf$LocationSearchRequest$Builder newBuilder() {
		return LocationSearchProtoBuf$LocationSearchRequest$Builder.create();
	}
}
