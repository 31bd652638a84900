/*
 * Immutable message holding one repeated field 1 of POI messages. It checks each POI's a(), writes
 * each as field 1 in list order, and caches both the check result and the size; the default
 * instance holds an empty list.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$POI;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class LocationSearchProtoBuf$SearchResult extends
		GeneratedMessage implements LocationSearchProtoBuf$SearchResultOrBuilder {
	private static final LocationSearchProtoBuf$SearchResult defaultInstance = new LocationSearchProtoBuf$SearchResult();

	/**
	 * Set by buildPartialResult, either to the builder's shared list or to the list from
	 * poiBuilder.d(); this class only reads it.
	 */
	List pois;
	private byte memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	static {
		defaultInstance.pois = Collections.emptyList();
	}

	LocationSearchProtoBuf$SearchResult(
			LocationSearchProtoBuf$SearchResult$Builder builder, byte b) {
		this(builder);
	}

	@Override
	protected final Message$Builder a(GeneratedMessage$BuilderParent parent) {
		return new LocationSearchProtoBuf$SearchResult$Builder(parent, (byte) 0);
	}

	@Override
	public final Message$Builder n() {
		return LocationSearchProtoBuf$SearchResult$Builder.create();
	}

	@Override
	public final MessageLite$Builder o() {
		return LocationSearchProtoBuf$SearchResult$Builder.create().mergeResult(
				this);
	}

	@Override
	public final Message p() {
		return defaultInstance;
	}

	private LocationSearchProtoBuf$SearchResult(
			LocationSearchProtoBuf$SearchResult$Builder builder) {
		super(builder);
	}

	private LocationSearchProtoBuf$SearchResult() {
	}

	public static LocationSearchProtoBuf$SearchResult getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors$Descriptor getDescriptor() {
		return LocationSearchProtoBuf.searchResultDescriptor;
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable i_() {
		return LocationSearchProtoBuf.searchResultAccessorTable;
	}

	/**
	 * For example, 3 POIs with the second failing caches 0 and returns false, while an empty list
	 * caches 1.
	 */
	@Override
	public final boolean a() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return (isInitialized == 1);
		}

		for (int i = 0; i < pois.size(); i++) {
			if (!((CommonProtoBuf$POI) pois.get(i)).a()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public final void a(CodedOutputStream output) throws IOException {
		b();
		for (int i = 0; i < pois.size(); i++) {
			output.b(1, (MessageLite) pois.get(i));
		}
		j.a(output);
	}

	/**
	 * Sum of e(1, poi) for each POI plus j.b(), cached after the first call.
	 */
	@Override
	public final int b() {
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		for (int i = 0; i < pois.size(); i++) {
			size += CodedOutputStream
					.e(1, (MessageLite) pois.get(i));
		}
		size += j.b();
		memoizedSerializedSize = size;
		return size;
	}

	public static LocationSearchProtoBuf$SearchResult$Builder newBuilder() {
		return LocationSearchProtoBuf$SearchResult$Builder.create();
	}

	/**
	 * Builder pre-filled with prototype's POIs through mergeResult; the response builder uses it
	 * to combine two search results.
	 */
	public static LocationSearchProtoBuf$SearchResult$Builder newBuilderFrom(
			LocationSearchProtoBuf$SearchResult prototype) {
		return LocationSearchProtoBuf$SearchResult$Builder.create().mergeResult(
				prototype);
	}
}
