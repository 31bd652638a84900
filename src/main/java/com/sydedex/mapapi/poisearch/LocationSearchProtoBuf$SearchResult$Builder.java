/*
 * Builds a SearchResult, whose only content is a list of POI messages. The list is held either in
 * the plain pois field or, when SearchResult.k is true, in a RepeatedFieldBuilder created by
 * getPoiFieldBuilder, which then nulls pois. Bit 0x1 of bitField0 tracks whether pois is a private
 * ArrayList this builder may change. That bit is cleared whenever the list is adopted from another
 * message or handed to a built one, and ensurePoisIsMutable copies the list before any add when
 * the bit is clear.
 */
package com.sydedex.mapapi.poisearch;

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
import com.sydedex.mapapi.core.CommonProtoBuf$POI;
import com.sydedex.mapapi.core.CommonProtoBuf$POI$Builder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationSearchProtoBuf$SearchResult$Builder extends
		GeneratedMessage$Builder implements LocationSearchProtoBuf$SearchResultOrBuilder {
	/**
	 * Only bit 0x1 is used. It is set when pois is an ArrayList owned by this builder and clear
	 * when the list may be shared with another message.
	 */
	private int bitField0;
	private RepeatedFieldBuilder poiBuilder;
	/**
	 * Starts as the shared empty list with bit 0x1 clear, so the first add copies it.
	 */
	private List pois = Collections.emptyList();

	LocationSearchProtoBuf$SearchResult$Builder(
			GeneratedMessage$BuilderParent parent, byte b) {
		this(parent);
	}

	static LocationSearchProtoBuf$SearchResult$Builder create() {
		return new LocationSearchProtoBuf$SearchResult$Builder();
	}

	@Override
	public final AbstractMessage$Builder a(CodedInputStream input,
			ExtensionRegistryLite extensions) throws IOException {
		return mergeFromStream(input, extensions);
	}

	@Override
	public final AbstractMessage$Builder a(Message other) {
		return mergeFromMessage(other);
	}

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

	@Override
	public final Message h() {
		return buildPartialResult();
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
		return LocationSearchProtoBuf$SearchResult.getDefaultInstance();
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable k_() {
		return LocationSearchProtoBuf.searchResultAccessorTable;
	}

	LocationSearchProtoBuf$SearchResult$Builder() {
		maybeForceBuilderInitialization();
	}

	private LocationSearchProtoBuf$SearchResult$Builder(
			GeneratedMessage$BuilderParent parent) {
		super(parent);
		maybeForceBuilderInitialization();
	}

	/**
	 * Switches to the repeated builder only when SearchResult.k is true.
	 */
	private void maybeForceBuilderInitialization() {
		if (LocationSearchProtoBuf$SearchResult.k) {
			getPoiFieldBuilder();
		}
	}

	private LocationSearchProtoBuf$SearchResult$Builder cloneBuilderFromBuilt() {
		return new LocationSearchProtoBuf$SearchResult$Builder()
				.mergeResult(buildPartialResult());
	}

	@Override
	public final Descriptors$Descriptor j_() {
		return LocationSearchProtoBuf$SearchResult.getDescriptor();
	}

	private LocationSearchProtoBuf$SearchResult build() {
		LocationSearchProtoBuf$SearchResult result = buildPartialResult();
		if (!result.a()) {
			throw b(result);
		}
		return result;
	}

	/**
	 * With a plain list, an owned list is wrapped as unmodifiable and the bit is cleared. Builder
	 * and message then share one list, and the next add in this builder copies it first instead of
	 * changing the message.
	 */
	public final LocationSearchProtoBuf$SearchResult buildPartialResult() {
		LocationSearchProtoBuf$SearchResult result = new LocationSearchProtoBuf$SearchResult(
				this, (byte) 0);
		if (poiBuilder == null) {
			if ((bitField0 & 0x00000001) == 0x00000001) {
				pois = Collections.unmodifiableList(pois);
				bitField0 = (bitField0 & ~0x00000001);
			}
			result.pois = pois;
		} else {
			result.pois = poiBuilder.d();
		}
		m();
		return result;
	}

	private LocationSearchProtoBuf$SearchResult$Builder mergeFromMessage(
			Message other) {
		if (other instanceof LocationSearchProtoBuf$SearchResult) {
			return mergeResult((LocationSearchProtoBuf$SearchResult) other);
		} else {
			super.a(other);
			return this;
		}
	}

	/**
	 * Appends other's POIs. An empty plain list adopts other's list as is, with the bit cleared.
	 * For example, merging 3 POIs into an empty builder shares other's list; a POI parsed later
	 * copies those 3 into a new ArrayList before adding, which leaves other unchanged.
	 */
	public final LocationSearchProtoBuf$SearchResult$Builder mergeResult(
			LocationSearchProtoBuf$SearchResult other) {
		if (other != LocationSearchProtoBuf$SearchResult.getDefaultInstance()) {
			if (poiBuilder == null) {
				if (!other.pois.isEmpty()) {
					if (pois.isEmpty()) {
						pois = other.pois;
						bitField0 = (bitField0 & ~0x00000001);
					} else {
						ensurePoisIsMutable();
						pois.addAll(other.pois);
					}
					q();
				}
			} else {
				if (!other.pois.isEmpty()) {
					// When poiBuilder.c() is true, the repeated builder is dropped and rebuilt
					// around other's list, but only if SearchResult.k is true. Otherwise
					// poiBuilder.a(other.pois) takes the entries.
					if (poiBuilder.c()) {
						poiBuilder.a = null;
						poiBuilder = null;
						pois = other.pois;
						bitField0 = (bitField0 & ~0x00000001);
						poiBuilder = LocationSearchProtoBuf$SearchResult.k ? getPoiFieldBuilder()
								: null;
					} else {
						poiBuilder.a(other.pois);
					}
				}
			}
			d(other.j);
		}
		return this;
	}

	/**
	 * Every POI, whether from the plain list or from poiBuilder.a(i, false), must pass its own
	 * a(); an empty list passes.
	 */
	@Override
	public final boolean a() {
		for (int i = 0; i < (poiBuilder == null ? pois.size() : poiBuilder.b()); i++) {
			if (!(poiBuilder == null ? (CommonProtoBuf$POI) pois.get(i) : (CommonProtoBuf$POI) poiBuilder
					.a(i, false)).a()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Only tag 10, field 1 as length-delimited, is known. Each occurrence parses one POI and
	 * appends it, so wire order becomes list order.
	 */
	private LocationSearchProtoBuf$SearchResult$Builder mergeFromStream(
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
				CommonProtoBuf$POI$Builder subBuilder = CommonProtoBuf$POI
						.newBuilder();
				input.a(subBuilder, extensions);
				CommonProtoBuf$POI tmp = subBuilder.buildPartial();
				if (poiBuilder == null) {
					ensurePoisIsMutable();
					pois.add(tmp);
					q();
				} else {
					poiBuilder.a(tmp);
				}
				break;
			}
		}
	}

	private void ensurePoisIsMutable() {
		if ((bitField0 & 0x00000001) != 0x00000001) {
			pois = new ArrayList(pois);
			bitField0 |= 0x00000001;
		}
	}

	/**
	 * Hands pois and its ownership bit to a new RepeatedFieldBuilder and nulls pois. The null test
	 * makes repeat calls return the same builder.
	 */
	private RepeatedFieldBuilder getPoiFieldBuilder() {
		if (poiBuilder == null) {
			poiBuilder = new RepeatedFieldBuilder(pois,
					((bitField0 & 0x00000001) == 0x00000001), o(),
					b);
			pois = null;
		}
		return poiBuilder;
	}
}
