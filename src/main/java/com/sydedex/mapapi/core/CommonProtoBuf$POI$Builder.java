/*
 * Collects the 22 string fields of a POI record and builds an immutable CommonProtoBuf$POI. Field
 * n is tracked by presence bit 1 << (n - 1) in bitField0, from 0x1 for name up to 0x00200000 for
 * extra. Values come from mergeFrom of another POI or from the wire-format parser. build rejects a
 * result that is missing any of the first six fields. The single-letter overrides delegate to
 * mergeFrom, cloneBuilder, buildPartial and build, apart from p() and k_(), which return the
 * default instance and the accessor table.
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

public final class CommonProtoBuf$POI$Builder extends GeneratedMessage$Builder
   implements CommonProtoBuf$POIOrBuilder {
 /**
  * Only the low 22 bits (mask 0x003FFFFF) are ever set, and nothing in this class clears them.
  */
 private int bitField0;
 /**
  * Every value starts as the empty string, so buildPartial copies a non-null default for unset
  * fields. After parsing, a field holds whatever input.c() returned rather than a String.
  */
 private Object name = "";
 private Object address = "";
 private Object tel = "";
 private Object category = "";
 private Object adCode = "";
 private Object cityName = "";
 private Object district = "";
 private Object postcode = "";
 private Object website = "";
 private Object email = "";
 private Object description = "";
 private Object latitude = "";
 private Object longitude = "";
 private Object rating = "";
 private Object price = "";
 private Object openTime = "";
 private Object imageUrl = "";
 private Object tag = "";
 private Object areaCode = "";
 private Object shortName = "";
 private Object parentId = "";
 private Object extra = "";

 /**
  * CommonProtoBuf$POI.a(parent) uses this package entry; the byte argument is ignored.
  */
 CommonProtoBuf$POI$Builder(GeneratedMessage$BuilderParent parent, byte unused) {
   this(parent);
 }

 /**
  * The three parse overloads (a, b and c with a CodedInputStream) share the private parser below.
  */
 @Override
 public final AbstractMessage$Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
   return mergeFrom(input, extensionRegistry);
 }

 /**
  * The a and c overloads that take a Message share mergeFrom(Message), which dispatches on the
  * runtime type.
  */
 @Override
 public final AbstractMessage$Builder a(Message other) {
   return mergeFrom(other);
 }

 /**
  * b(), c(), g() and clone() all hand back a separate builder made by cloneBuilder.
  */
 @Override
 public final AbstractMessage$Builder b() {
   return cloneBuilder();
 }

 @Override
 public final AbstractMessageLite$Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
   return mergeFrom(input, extensionRegistry);
 }

 @Override
 public final AbstractMessageLite$Builder c() {
   return cloneBuilder();
 }

 @Override
 public final Message$Builder c(Message other) {
   return mergeFrom(other);
 }

 @Override
 public final MessageLite$Builder c(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
   return mergeFrom(input, extensionRegistry);
 }

 @Override
 public final Object clone() {
   return cloneBuilder();
 }

 @Override
 public final GeneratedMessage$Builder g() {
   return cloneBuilder();
 }

 /**
  * h() skips the required-field check; i() and j() go through build and throw if a required field
  * is unset.
  */
 @Override
 public final Message h() {
   return buildPartial();
 }

 @Override
 public final Message i() {
   return build();
 }

 @Override
 public final MessageLite j() {
   return build();
 }

 /**
  * Returns the shared default instance, which mergeFrom recognises by identity and skips.
  */
 @Override
 public final Message p() {
   return CommonProtoBuf$POI.getDefaultInstance();
 }

 @Override
 protected final GeneratedMessage$FieldAccessorTable k_() {
   return CommonProtoBuf.poiFieldAccessorTable;
 }

 /**
  * newBuilder and cloneBuilder use this constructor. The fields keep their empty-string initial
  * values and bitField0 is 0.
  */
 CommonProtoBuf$POI$Builder() {
   boolean alwaysUseFieldBuilders = CommonProtoBuf$POI.k;
 }

 private CommonProtoBuf$POI$Builder(GeneratedMessage$BuilderParent parent) {
   super(parent);
   boolean alwaysUseFieldBuilders = CommonProtoBuf$POI.k;
 }

 /**
  * The copy goes through buildPartial and the typed mergeFrom, which reads only fields whose
  * has-method is true. An unset field therefore stays unset in the copy even though buildPartial
  * carried its default.
  */
 private CommonProtoBuf$POI$Builder cloneBuilder() {
   return new CommonProtoBuf$POI$Builder().mergeFrom(buildPartial());
 }

 @Override
 public final Descriptors$Descriptor j_() {
   return CommonProtoBuf$POI.getDescriptor();
 }

 /**
  * Reached through i() and j(). Throws what b(result) returns when any of name, address, tel,
  * category, adCode or cityName is missing in the built message.
  */
 private CommonProtoBuf$POI build() {
   CommonProtoBuf$POI result = buildPartial();
   if (!result.a()) {
     throw b(result);
   }
   return result;
 }

 /**
  * Copies the 22 presence bits one by one and all 22 value references, whether or not each is
  * present. For bitField0 0x00200003 (name, address and extra set), to_bitField0_ also ends as
  * 0x00200003 and the other 19 fields carry their defaults.
  */
 public final CommonProtoBuf$POI buildPartial() {
   CommonProtoBuf$POI result = new CommonProtoBuf$POI(this, (byte) 0);
   int from_bitField0_ = bitField0;
   int to_bitField0_ = 0;
   if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
     to_bitField0_ |= 0x00000001;
   }
   result.name = name;
   if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
     to_bitField0_ |= 0x00000002;
   }
   result.address = address;
   if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
     to_bitField0_ |= 0x00000004;
   }
   result.tel = tel;
   if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
     to_bitField0_ |= 0x00000008;
   }
   result.category = category;
   if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
     to_bitField0_ |= 0x00000010;
   }
   result.adCode = adCode;
   if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
     to_bitField0_ |= 0x00000020;
   }
   result.cityName = cityName;
   if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
     to_bitField0_ |= 0x00000040;
   }
   result.district = district;
   if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
     to_bitField0_ |= 0x00000080;
   }
   result.postcode = postcode;
   if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
     to_bitField0_ |= 0x00000100;
   }
   result.website = website;
   if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
     to_bitField0_ |= 0x00000200;
   }
   result.email = email;
   if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
     to_bitField0_ |= 0x00000400;
   }
   result.description = description;
   if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
     to_bitField0_ |= 0x00000800;
   }
   result.latitude = latitude;
   if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
     to_bitField0_ |= 0x00001000;
   }
   result.longitude = longitude;
   if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
     to_bitField0_ |= 0x00002000;
   }
   result.rating = rating;
   if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
     to_bitField0_ |= 0x00004000;
   }
   result.price = price;
   if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
     to_bitField0_ |= 0x00008000;
   }
   result.openTime = openTime;
   if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
     to_bitField0_ |= 0x00010000;
   }
   result.imageUrl = imageUrl;
   if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
     to_bitField0_ |= 0x00020000;
   }
   result.tag = tag;
   if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
     to_bitField0_ |= 0x00040000;
   }
   result.areaCode = areaCode;
   if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
     to_bitField0_ |= 0x00080000;
   }
   result.shortName = shortName;
   if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
     to_bitField0_ |= 0x00100000;
   }
   result.parentId = parentId;
   if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
     to_bitField0_ |= 0x00200000;
   }
   result.extra = extra;
   result.bitField0 = to_bitField0_;
   m();
   return result;
 }

 /**
  * A POI goes to the typed merge; any other Message is handed to the superclass a(other).
  */
 private CommonProtoBuf$POI$Builder mergeFrom(Message other) {
   if (other instanceof CommonProtoBuf$POI) {
     return mergeFrom((CommonProtoBuf$POI) other);
   } else {
     super.a(other);
     return this;
   }
 }

 /**
  * For each field set in other, reads it through other's getXxx, which can cache a converted
  * String inside other. It then stores the String, sets the matching bit and calls q(). Fields
  * absent in other keep this builder's values. A null from a getter throws after earlier fields
  * were already copied, so a failure leaves a partly merged builder.
  */
 public final CommonProtoBuf$POI$Builder mergeFrom(CommonProtoBuf$POI other) {
   if (other == CommonProtoBuf$POI.getDefaultInstance()) return this;
   // Bit 0x1 for field 1, name, is the first of the six fields that a() requires.
   if (other.hasName()) {
     String value = other.getName();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000001;
     name = value;
     q();
   }
   if (other.hasAddress()) {
     String value = other.getAddress();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000002;
     address = value;
     q();
   }
   if (other.hasTel()) {
     String value = other.getTel();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000004;
     tel = value;
     q();
   }
   if (other.hasCategory()) {
     String value = other.getCategory();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000008;
     category = value;
     q();
   }
   // Bit 0x10 = 1 << 4 marks field 5, adCode, which a() also requires.
   if (other.hasAdCode()) {
     String value = other.getAdCode();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000010;
     adCode = value;
     q();
   }
   // Bit 0x20 marks field 6, cityName, the last required field; everything after it is optional.
   if (other.hasCityName()) {
     String value = other.getCityName();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000020;
     cityName = value;
     q();
   }
   if (other.hasDistrict()) {
     String value = other.getDistrict();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000040;
     district = value;
     q();
   }
   if (other.hasPostcode()) {
     String value = other.getPostcode();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000080;
     postcode = value;
     q();
   }
   if (other.hasWebsite()) {
     String value = other.getWebsite();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000100;
     website = value;
     q();
   }
   if (other.hasEmail()) {
     String value = other.getEmail();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000200;
     email = value;
     q();
   }
   if (other.hasDescription()) {
     String value = other.getDescription();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000400;
     description = value;
     q();
   }
   // latitude and longitude are held as strings like every other field; bits 0x800 and 0x1000 mark
   // fields 12 and 13.
   if (other.hasLatitude()) {
     String value = other.getLatitude();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00000800;
     latitude = value;
     q();
   }
   if (other.hasLongitude()) {
     String value = other.getLongitude();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00001000;
     longitude = value;
     q();
   }
   if (other.hasRating()) {
     String value = other.getRating();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00002000;
     rating = value;
     q();
   }
   if (other.hasPrice()) {
     String value = other.getPrice();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00004000;
     price = value;
     q();
   }
   if (other.hasOpenTime()) {
     String value = other.getOpenTime();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00008000;
     openTime = value;
     q();
   }
   if (other.hasImageUrl()) {
     String value = other.getImageUrl();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00010000;
     imageUrl = value;
     q();
   }
   if (other.hasTag()) {
     String value = other.getTag();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00020000;
     tag = value;
     q();
   }
   if (other.hasAreaCode()) {
     String value = other.getAreaCode();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00040000;
     areaCode = value;
     q();
   }
   if (other.hasShortName()) {
     String value = other.getShortName();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00080000;
     shortName = value;
     q();
   }
   if (other.hasParentId()) {
     String value = other.getParentId();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00100000;
     parentId = value;
     q();
   }
   // Bit 0x00200000 = 1 << 21 marks field 22, the highest bit in use.
   if (other.hasExtra()) {
     String value = other.getExtra();
     if (value == null) {
       throw new NullPointerException();
     }
     bitField0 |= 0x00200000;
     extra = value;
     q();
   }
   d(other.j);
   return this;
 }

 /**
  * Requires bits 0x1 through 0x20, that is name, address, tel, category, adCode and cityName; the
  * other sixteen fields are optional. bitField0 0x3F passes, and 0x3E fails because name is
  * missing.
  */
 @Override
 public final boolean a() {
   return ((bitField0 & 0x00000001) == 0x00000001)
       && ((bitField0 & 0x00000002) == 0x00000002)
       && ((bitField0 & 0x00000004) == 0x00000004)
       && ((bitField0 & 0x00000008) == 0x00000008)
       && ((bitField0 & 0x00000010) == 0x00000010)
       && ((bitField0 & 0x00000020) == 0x00000020);
 }

 /**
  * Each tag is field number << 3 | 2. For example, 10 is field 1 (name), 58 is field 7 (district),
  * 130 is field 16 (openTime, 16 * 8 + 2) and 178 is field 22 (extra, 22 * 8 + 2). Each case sets
  * the matching bit and stores what input.c() returns, so a repeated tag keeps the last value. The
  * loop ends on tag 0, or when the superclass a(...) returns false, after passing
  * unknownFields.b() to c(...) and calling q().
  */
 private CommonProtoBuf$POI$Builder mergeFrom(
     CodedInputStream input,
     ExtensionRegistryLite extensionRegistry) throws IOException {
   UnknownFieldSet$Builder unknownFields =
     UnknownFieldSet.a(c);
   while (true) {
     int tag = input.a();
     switch (tag) {
       case 0:
         c(unknownFields.b());
         q();
         return this;
       // This label is listed first but only matches tags that no case names, because Java matches
       // switch labels by value.
       default: {
         if (!a(input, unknownFields,
                                     extensionRegistry, tag)) {
           c(unknownFields.b());
           q();
           return this;
         }
         break;
       }
       case 10: {
         bitField0 |= 0x00000001;
         name = input.c();
         break;
       }
       case 18: {
         bitField0 |= 0x00000002;
         address = input.c();
         break;
       }
       case 26: {
         bitField0 |= 0x00000004;
         this.tel = input.c();
         break;
       }
       case 34: {
         bitField0 |= 0x00000008;
         category = input.c();
         break;
       }
       case 42: {
         bitField0 |= 0x00000010;
         adCode = input.c();
         break;
       }
       case 50: {
         bitField0 |= 0x00000020;
         cityName = input.c();
         break;
       }
       case 58: {
         bitField0 |= 0x00000040;
         district = input.c();
         break;
       }
       case 66: {
         bitField0 |= 0x00000080;
         postcode = input.c();
         break;
       }
       case 74: {
         bitField0 |= 0x00000100;
         website = input.c();
         break;
       }
       case 82: {
         bitField0 |= 0x00000200;
         email = input.c();
         break;
       }
       case 90: {
         bitField0 |= 0x00000400;
         description = input.c();
         break;
       }
       case 98: {
         bitField0 |= 0x00000800;
         latitude = input.c();
         break;
       }
       case 106: {
         bitField0 |= 0x00001000;
         longitude = input.c();
         break;
       }
       case 114: {
         bitField0 |= 0x00002000;
         rating = input.c();
         break;
       }
       case 122: {
         bitField0 |= 0x00004000;
         price = input.c();
         break;
       }
       // From here on the tags are above 127, so they take two varint bytes on the wire; the
       // switch sees only the decoded int.
       case 130: {
         bitField0 |= 0x00008000;
         openTime = input.c();
         break;
       }
       case 138: {
         bitField0 |= 0x00010000;
         imageUrl = input.c();
         break;
       }
       // this.tag is needed because the local int tag read from input.a() hides the field of the
       // same name.
       case 146: {
         bitField0 |= 0x00020000;
         this.tag = input.c();
         break;
       }
       case 154: {
         bitField0 |= 0x00040000;
         areaCode = input.c();
         break;
       }
       case 162: {
         bitField0 |= 0x00080000;
         shortName = input.c();
         break;
       }
       case 170: {
         bitField0 |= 0x00100000;
         parentId = input.c();
         break;
       }
       case 178: {
         bitField0 |= 0x00200000;
         extra = input.c();
         break;
       }
     }
   }
 }
}
