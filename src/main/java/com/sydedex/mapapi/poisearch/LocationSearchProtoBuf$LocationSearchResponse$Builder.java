/*
 * Builds the search response from three strings (field1, field2, field3), three ints (count1,
 * count2, count3) and three nested messages (poi, searchResult, spellcorrect), with nine presence
 * bits in bitField0. Values arrive through mergeResponse, through mergeFromStream for wire data,
 * or through buildParsed, which parseFrom uses. Each nested message is held either in its plain
 * field or, when LocationSearchResponse.k is true at construction, in its SingleFieldBuilder with
 * the plain field nulled. buildPartialResponse copies everything into a message, and build and
 * buildParsed throw when the result's a() check fails.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$POI;
import com.sydedex.mapapi.core.CommonProtoBuf$POI$Builder;
import com.sydedex.mapapi.core.CommonProtoBuf$Spellcorrect;
import com.sydedex.mapapi.core.CommonProtoBuf$Spellcorrect$Builder;

import java.io.IOException;

public final class LocationSearchProtoBuf$LocationSearchResponse$Builder
		extends GeneratedMessage$Builder implements
		LocationSearchProtoBuf$LocationSearchResponseOrBuilder {
	/**
	 * Presence word in field-number order: 0x1 field1, 0x2 field2, 0x4 count1, 0x8 count2, 0x10
	 * field3, 0x20 count3, 0x40 poi, 0x80 searchResult, 0x100 spellcorrect. field3 therefore takes
	 * bit 0x10, as field number 5.
	 */
	private int bitField0;
	private int count1;
	private int count2;
	private int count3;
	/**
	 * Each is null unless maybeForceBuilderInitialization ran with LocationSearchResponse.k true;
	 * when one is set, the matching plain field below is null.
	 */
	private SingleFieldBuilder poiBuilder;
	private SingleFieldBuilder resultBuilder;
	private SingleFieldBuilder spellcorrectBuilder;
	private Object field1 = "";
	private Object field2 = "";
	private Object field3 = "";
	private CommonProtoBuf$POI poi = CommonProtoBuf$POI.getDefaultInstance();
	private LocationSearchProtoBuf$SearchResult searchResult = LocationSearchProtoBuf$SearchResult
			.getDefaultInstance();
	private CommonProtoBuf$Spellcorrect spellcorrect = CommonProtoBuf$Spellcorrect
			.getDefaultInstance();

	LocationSearchProtoBuf$LocationSearchResponse$Builder(
			GeneratedMessage$BuilderParent parent, byte b) {
		this(parent);
	}

	/**
	 * Used by parseFrom. It builds without the check and then throws b(result).a() if the result's
	 * a() is false, for example when field1 or field2 was absent from the data.
	 */
	static LocationSearchProtoBuf$LocationSearchResponse buildParsed(
			LocationSearchProtoBuf$LocationSearchResponse$Builder builder)
			throws InvalidProtocolBufferException {
		LocationSearchProtoBuf$LocationSearchResponse result = builder
				.buildPartialResponse();
		if (!result.a()) {
			throw b(result).a();
		}
		return result;
	}

	static LocationSearchProtoBuf$LocationSearchResponse$Builder create() {
		return new LocationSearchProtoBuf$LocationSearchResponse$Builder();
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
		return buildPartialResponse();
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
		return LocationSearchProtoBuf$LocationSearchResponse
				.getDefaultInstance();
	}

	@Override
	protected final GeneratedMessage$FieldAccessorTable k_() {
		return LocationSearchProtoBuf.responseAccessorTable;
	}

	LocationSearchProtoBuf$LocationSearchResponse$Builder() {
		maybeForceBuilderInitialization();
	}

	private LocationSearchProtoBuf$LocationSearchResponse$Builder(
			GeneratedMessage$BuilderParent parent) {
		super(parent);
		maybeForceBuilderInitialization();
	}

	/**
	 * Unlike the request builder, this moves all three nested values into SingleFieldBuilders
	 * together, each guarded by its own null test.
	 */
	private void maybeForceBuilderInitialization() {
		if (LocationSearchProtoBuf$LocationSearchResponse.k) {
			if (poiBuilder == null) {
				poiBuilder = new SingleFieldBuilder(poi, o(), b);
				poi = null;
			}
			if (resultBuilder == null) {
				resultBuilder = new SingleFieldBuilder(searchResult, o(), b);
				searchResult = null;
			}
			if (spellcorrectBuilder == null) {
				spellcorrectBuilder = new SingleFieldBuilder(spellcorrect, o(), b);
				spellcorrect = null;
			}
		}
	}

	private LocationSearchProtoBuf$LocationSearchResponse$Builder cloneBuilderFromBuilt() {
		return new LocationSearchProtoBuf$LocationSearchResponse$Builder()
				.mergeResponse(buildPartialResponse());
	}

	@Override
	public final Descriptors$Descriptor j_() {
		return LocationSearchProtoBuf$LocationSearchResponse.getDescriptor();
	}

	/**
	 * Private, so the checked build is reached only through i() and j().
	 */
	private LocationSearchProtoBuf$LocationSearchResponse build() {
		LocationSearchProtoBuf$LocationSearchResponse result = buildPartialResponse();
		if (!result.a()) {
			throw b(result);
		}
		return result;
	}

	/**
	 * Copies every value but only the set presence bits. For example, a builder with only count2 =
	 * 7 gives a message with bitField0 0x8 and count2 7, while count1 is 0 and hasCount1 is false.
	 */
	final LocationSearchProtoBuf$LocationSearchResponse buildPartialResponse() {
		LocationSearchProtoBuf$LocationSearchResponse result = new LocationSearchProtoBuf$LocationSearchResponse(
				this, (byte) 0);
		int from_bitField0_ = bitField0;
		int to_bitField0_ = 0;
		if ((from_bitField0_ & 0x00000001) == 0x00000001) {
			to_bitField0_ |= 0x00000001;
		}
		result.field1 = field1;
		if ((from_bitField0_ & 0x00000002) == 0x00000002) {
			to_bitField0_ |= 0x00000002;
		}
		result.field2 = field2;
		if ((from_bitField0_ & 0x00000004) == 0x00000004) {
			to_bitField0_ |= 0x00000004;
		}
		result.count1 = count1;
		if ((from_bitField0_ & 0x00000008) == 0x00000008) {
			to_bitField0_ |= 0x00000008;
		}
		result.count2 = count2;
		if ((from_bitField0_ & 0x00000010) == 0x00000010) {
			to_bitField0_ |= 0x00000010;
		}
		result.field3 = field3;
		if ((from_bitField0_ & 0x00000020) == 0x00000020) {
			to_bitField0_ |= 0x00000020;
		}
		result.count3 = count3;
		if ((from_bitField0_ & 0x00000040) == 0x00000040) {
			to_bitField0_ |= 0x00000040;
		}
		if (poiBuilder == null) {
			result.poi = poi;
		} else {
			result.poi = (CommonProtoBuf$POI) poiBuilder.c();
		}
		if ((from_bitField0_ & 0x00000080) == 0x00000080) {
			to_bitField0_ |= 0x00000080;
		}
		if (resultBuilder == null) {
			result.searchResult = searchResult;
		} else {
			result.searchResult = (LocationSearchProtoBuf$SearchResult) resultBuilder
					.c();
		}
		if ((from_bitField0_ & 0x00000100) == 0x00000100) {
			to_bitField0_ |= 0x00000100;
		}
		if (spellcorrectBuilder == null) {
			result.spellcorrect = spellcorrect;
		} else {
			result.spellcorrect = (CommonProtoBuf$Spellcorrect) spellcorrectBuilder
					.c();
		}
		result.bitField0 = to_bitField0_;
		m();
		return result;
	}

	private LocationSearchProtoBuf$LocationSearchResponse$Builder mergeFromMessage(
			Message other) {
		if (other instanceof LocationSearchProtoBuf$LocationSearchResponse) {
			return mergeResponse((LocationSearchProtoBuf$LocationSearchResponse) other);
		} else {
			super.a(other);
			return this;
		}
	}

	/**
	 * Skips the shared default instance by identity. Strings and ints from other overwrite this
	 * builder's values whenever other's bit is set, a count of 0 included. Nested messages are
	 * combined with any non-default value already held. Strings are read through other's getters,
	 * which may cache the String form inside other.
	 */
	public final LocationSearchProtoBuf$LocationSearchResponse$Builder mergeResponse(
			LocationSearchProtoBuf$LocationSearchResponse other) {
		if (other != LocationSearchProtoBuf$LocationSearchResponse
				.getDefaultInstance()) {
			if (other.hasField1()) {
				String value = other.getField1();
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000001;
				this.field1 = value;
				q();
			}
			if (other.hasField2()) {
				String value = other.getField2();
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000002;
				this.field2 = value;
				q();
			}
			if (other.hasCount1()) {
				int value = other.count1;
				this.bitField0 |= 0x00000004;
				this.count1 = value;
				q();
			}
			if (other.hasCount2()) {
				int value = other.count2;
				this.bitField0 |= 0x00000008;
				this.count2 = value;
				q();
			}
			if (other.hasField3()) {
				String value = other.getField3();
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000010;
				this.field3 = value;
				q();
			}
			if (other.hasCount3()) {
				int value = other.count3;
				this.bitField0 |= 0x00000020;
				this.count3 = value;
				q();
			}
			if (other.hasPoi()) {
				CommonProtoBuf$POI value = other.poi;
				if (poiBuilder == null) {
					if ((this.bitField0 & 0x00000040) == 0x00000040
							&& poi != CommonProtoBuf$POI.getDefaultInstance()) {
						poi = CommonProtoBuf$POI.newBuilder(poi)
								.mergeFrom(value).buildPartial();
					} else {
						poi = value;
					}
					q();
				} else {
					poiBuilder.b(value);
				}
				this.bitField0 |= 0x00000040;
			}
			// Combining two search results runs newBuilderFrom(existing).mergeResult(value). With
			// plain lists this appends other's POIs after the existing ones, so 2 held plus 3
			// incoming gives 5.
			if (other.hasSearchResult()) {
				LocationSearchProtoBuf$SearchResult value = other.searchResult;
				if (resultBuilder == null) {
					if ((this.bitField0 & 0x00000080) == 0x00000080
							&& searchResult != LocationSearchProtoBuf$SearchResult
									.getDefaultInstance()) {
						searchResult = LocationSearchProtoBuf$SearchResult
								.newBuilderFrom(searchResult)
								.mergeResult(value).buildPartialResult();
					} else {
						searchResult = value;
					}
					q();
				} else {
					resultBuilder.b(value);
				}
				this.bitField0 |= 0x00000080;
			}
			if (other.hasSpellcorrect()) {
				CommonProtoBuf$Spellcorrect value = other.spellcorrect;
				if (spellcorrectBuilder == null) {
					if ((this.bitField0 & 0x00000100) == 0x00000100
							&& spellcorrect != CommonProtoBuf$Spellcorrect
									.getDefaultInstance()) {
						spellcorrect = CommonProtoBuf$Spellcorrect
								.newBuilder(spellcorrect).mergeFrom(value)
								.buildPartial();
					} else {
						spellcorrect = value;
					}
					q();
				} else {
					spellcorrectBuilder.b(value);
				}
				this.bitField0 |= 0x00000100;
			}
			d(other.j);
		}
		return this;
	}

	/**
	 * Recomputed on each call. It needs bits 0x1 and 0x2; poi and searchResult must pass their own
	 * a() only when they are present, so an absent poi never fails the check.
	 */
	@Override
	public final boolean a() {
		if ((this.bitField0 & 0x00000001) != 0x00000001) {
			return false;
		}
		if ((this.bitField0 & 0x00000002) != 0x00000002) {
			return false;
		}
		if (hasPoi()) {
			if (!getPoi().a()) {
				return false;
			}
		}
		if (hasSearchResult()) {
			if (!getSearchResult().a()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Known tags are (field number << 3) | wire type. 10, 18 and 42 are the strings at fields 1, 2
	 * and 5 (type 2). 24, 32 and 48 are the counts at fields 3, 4 and 6 (varint, type 0). 58, 66
	 * and 74 are the messages at fields 7, 8 and 9. Any other tag goes to the base a(...), and
	 * parsing ends when that returns false.
	 */
	private LocationSearchProtoBuf$LocationSearchResponse$Builder mergeFromStream(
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
				this.bitField0 |= 0x00000001;
				field1 = input.c();
				break;
			case 18:
				this.bitField0 |= 0x00000002;
				field2 = input.c();
				break;
			case 24:
				this.bitField0 |= 0x00000004;
				count1 = input.h();
				break;
			case 32:
				this.bitField0 |= 0x00000008;
				count2 = input.h();
				break;
			case 42:
				this.bitField0 |= 0x00000010;
				field3 = input.c();
				break;
			case 48:
				this.bitField0 |= 0x00000020;
				count3 = input.h();
				break;
			case 58:
				// Each nested case seeds its sub-builder with the current value when present, so
				// repeated occurrences merge rather than replace.
				CommonProtoBuf$POI$Builder subBuilder = CommonProtoBuf$POI
						.newBuilder();
				if (hasPoi()) {
					subBuilder.mergeFrom(getPoi());
				}
				input.a(subBuilder, extensions);
				CommonProtoBuf$POI parsedPoi = subBuilder.buildPartial();
				if (poiBuilder == null) {
					poi = parsedPoi;
					q();
				} else {
					poiBuilder.a(parsedPoi);
				}
				this.bitField0 |= 0x00000040;
				break;
			case 66:
				LocationSearchProtoBuf$SearchResult$Builder subBuilder_ = LocationSearchProtoBuf$SearchResult
						.newBuilder();
				if (hasSearchResult()) {
					subBuilder_.mergeResult(getSearchResult());
				}
				input.a(subBuilder_, extensions);
				LocationSearchProtoBuf$SearchResult parsedResult = subBuilder_
						.buildPartialResult();
				if (resultBuilder == null) {
					searchResult = parsedResult;
					q();
				} else {
					resultBuilder.a(parsedResult);
				}
				this.bitField0 |= 0x00000080;
				break;
			case 74:
				CommonProtoBuf$Spellcorrect$Builder subBuilder__ = CommonProtoBuf$Spellcorrect
						.newBuilder();
				// Spellcorrect has no has or get helper here, so the bit test and the choice
				// between spellcorrect and spellcorrectBuilder.b() are written inline.
				if ((this.bitField0 & 0x00000100) == 0x00000100) {
					subBuilder__.mergeFrom(spellcorrectBuilder == null ? spellcorrect
							: (CommonProtoBuf$Spellcorrect) spellcorrectBuilder.b());
				}
				input.a(subBuilder__, extensions);
				CommonProtoBuf$Spellcorrect parsedSpellcorrect = subBuilder__
						.buildPartial();
				if (spellcorrectBuilder == null) {
					spellcorrect = parsedSpellcorrect;
					q();
				} else {
					spellcorrectBuilder.a(parsedSpellcorrect);
				}
				this.bitField0 |= 0x00000100;
				break;
			}
		}
	}

	private boolean hasPoi() {
		return ((this.bitField0 & 0x00000040) == 0x00000040);
	}

	/**
	 * Reads from whichever storage is active; getSearchResult below does the same.
	 */
	private CommonProtoBuf$POI getPoi() {
		return this.poiBuilder == null ? poi
				: (CommonProtoBuf$POI) this.poiBuilder.b();
	}

	private boolean hasSearchResult() {
		return ((this.bitField0 & 0x00000080) == 0x00000080);
	}

	private LocationSearchProtoBuf$SearchResult getSearchResult() {
		return this.resultBuilder == null ? searchResult
				: (LocationSearchProtoBuf$SearchResult) this.resultBuilder.b();
	}
}
