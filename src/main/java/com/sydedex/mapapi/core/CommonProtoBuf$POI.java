/*
 * Holds an immutable POI record of 22 string fields, with presence tracked in bitField0. a()
 * requires the first six: name, address, tel, category, adCode and cityName. Each value field
 * holds a String or a ByteString: getXxx returns a String and may cache it, while the private
 * getXxxBytes converts to a ByteString and caches that, so a field can change form between calls.
 * b() sums the encoded size of the present fields once and memoizes it, and a(CodedOutputStream)
 * calls b() before writing fields 1 to 22 in number order. CommonProtoBuf$POI$Builder.buildPartial
 * creates instances and writes the package-level fields directly.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;

public final class CommonProtoBuf$POI extends GeneratedMessage
   implements CommonProtoBuf$POIOrBuilder {
 /**
  * Built before the static block, so its values are null until that block runs; its bitField0
  * stays 0, so every has-check on it is false.
  */
 private static final CommonProtoBuf$POI defaultInstance = new CommonProtoBuf$POI();
 /**
  * Field n uses bit 1 << (n - 1): 0x1 is name, 0x20 is cityName, 0x00200000 is extra.
  */
 int bitField0;
 Object name;
 Object address;
 Object tel;
 Object category;
 Object adCode;
 Object cityName;
 Object district;
 Object postcode;
 Object website;
 Object email;
 Object description;
 Object latitude;
 Object longitude;
 Object rating;
 Object price;
 Object openTime;
 Object imageUrl;
 Object tag;
 Object areaCode;
 Object shortName;
 Object parentId;
 Object extra;
 /**
  * -1 means not yet checked; a() stores 0 or 1.
  */
 private byte memoizedIsInitialized = -1;
 /**
  * -1 means not yet computed; b() stores the total once it has summed every present field.
  */
 private int memoizedSerializedSize = -1;

 static {
   // Gives each of the default instance's 22 fields a String value, so its getters take the String
   // branch instead of casting null to ByteString and calling bs.a() on it.
   defaultInstance.name = "";
   defaultInstance.address = "";
   defaultInstance.tel = "";
   defaultInstance.category = "";
   defaultInstance.adCode = "";
   defaultInstance.cityName = "";
   defaultInstance.district = "";
   defaultInstance.postcode = "";
   defaultInstance.website = "";
   defaultInstance.email = "";
   defaultInstance.description = "";
   defaultInstance.latitude = "";
   defaultInstance.longitude = "";
   defaultInstance.rating = "";
   defaultInstance.price = "";
   defaultInstance.openTime = "";
   defaultInstance.imageUrl = "";
   defaultInstance.tag = "";
   defaultInstance.areaCode = "";
   defaultInstance.shortName = "";
   defaultInstance.parentId = "";
   defaultInstance.extra = "";
 }

 /**
  * The builder's buildPartial uses this entry; the byte argument only picks the overload.
  */
 CommonProtoBuf$POI(CommonProtoBuf$POI$Builder builder, byte unused) {
   this(builder);
 }

 /**
  * Creates a builder bound to a parent; the byte argument only selects the package constructor.
  */
 @Override
 protected final Message$Builder a(GeneratedMessage$BuilderParent parent) {
   return new CommonProtoBuf$POI$Builder(parent, (byte) 0);
 }

 /**
  * n() gives an empty builder, while o() copies this message's present fields into a new one.
  */
 @Override
 public final Message$Builder n() {
   return new CommonProtoBuf$POI$Builder();
 }

 @Override
 public final MessageLite$Builder o() {
   return new CommonProtoBuf$POI$Builder().mergeFrom(this);
 }

 @Override
 public final Message p() {
   return defaultInstance;
 }

 private CommonProtoBuf$POI(CommonProtoBuf$POI$Builder builder) {
   super(builder);
 }

 /**
  * Used only for the default instance, which therefore starts with bitField0 0 and null values.
  */
 private CommonProtoBuf$POI() {}

 public static CommonProtoBuf$POI getDefaultInstance() {
   return defaultInstance;
 }

 public static final Descriptors$Descriptor getDescriptor() {
   return CommonProtoBuf.poiDescriptor;
 }

 @Override
 protected final GeneratedMessage$FieldAccessorTable i_() {
   return CommonProtoBuf.poiFieldAccessorTable;
 }

 /**
  * Presence of field 1; the same test on bit 1 << (n - 1) serves every has-method below.
  */
 public final boolean hasName() {
   return ((bitField0 & 0x00000001) == 0x00000001);
 }
 /**
  * Returns a String directly, or converts a ByteString with bs.a(). The converted String replaces
  * the ByteString in name only when Internal.a(bs) is true; otherwise each call converts again.
  */
 public final String getName() {
   Object ref = name;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       name = s;
     }
     return s;
   }
 }
 /**
  * Does the reverse of getName: turns a String into a ByteString with ByteString.a and stores it.
  * After writing or sizing, name holds a ByteString and getName must convert it back.
  */
 private ByteString getNameBytes() {
   Object ref = name;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     name = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 public final boolean hasAddress() {
   return ((bitField0 & 0x00000002) == 0x00000002);
 }
 /**
  * Same String-or-ByteString handling as getName, applied to address.
  */
 public final String getAddress() {
   Object ref = address;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       address = s;
     }
     return s;
   }
 }
 private ByteString getAddressBytes() {
   Object ref = address;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     address = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x4 marks field 3, tel, the third required field.
  */
 public final boolean hasTel() {
   return ((bitField0 & 0x00000004) == 0x00000004);
 }
 public final String getTel() {
   Object ref = tel;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       tel = s;
     }
     return s;
   }
 }
 private ByteString getTelBytes() {
   Object ref = tel;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     tel = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x8 marks field 4, category, which a() requires.
  */
 public final boolean hasCategory() {
   return ((bitField0 & 0x00000008) == 0x00000008);
 }
 public final String getCategory() {
   Object ref = category;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       category = s;
     }
     return s;
   }
 }
 private ByteString getCategoryBytes() {
   Object ref = category;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     category = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x10 = 1 << 4 marks field 5, adCode, which a() requires.
  */
 public final boolean hasAdCode() {
   return ((bitField0 & 0x00000010) == 0x00000010);
 }
 public final String getAdCode() {
   Object ref = adCode;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       adCode = s;
     }
     return s;
   }
 }
 private ByteString getAdCodeBytes() {
   Object ref = adCode;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     adCode = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x20 marks field 6, cityName, the last field a() checks.
  */
 public final boolean hasCityName() {
   return ((bitField0 & 0x00000020) == 0x00000020);
 }
 public final String getCityName() {
   Object ref = cityName;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       cityName = s;
     }
     return s;
   }
 }
 private ByteString getCityNameBytes() {
   Object ref = cityName;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     cityName = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x40 marks field 7, district, the first field a() never checks.
  */
 public final boolean hasDistrict() {
   return ((bitField0 & 0x00000040) == 0x00000040);
 }
 public final String getDistrict() {
   Object ref = district;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       district = s;
     }
     return s;
   }
 }
 private ByteString getDistrictBytes() {
   Object ref = district;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     district = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x80 = 1 << 7 marks field 8, postcode.
  */
 public final boolean hasPostcode() {
   return ((bitField0 & 0x00000080) == 0x00000080);
 }
 public final String getPostcode() {
   Object ref = postcode;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       postcode = s;
     }
     return s;
   }
 }
 private ByteString getPostcodeBytes() {
   Object ref = postcode;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     postcode = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x100 = 1 << 8 marks field 9, website.
  */
 public final boolean hasWebsite() {
   return ((bitField0 & 0x00000100) == 0x00000100);
 }
 public final String getWebsite() {
   Object ref = website;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       website = s;
     }
     return s;
   }
 }
 private ByteString getWebsiteBytes() {
   Object ref = website;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     website = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x200 marks field 10, email.
  */
 public final boolean hasEmail() {
   return ((bitField0 & 0x00000200) == 0x00000200);
 }
 public final String getEmail() {
   Object ref = email;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       email = s;
     }
     return s;
   }
 }
 private ByteString getEmailBytes() {
   Object ref = email;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     email = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x400 marks field 11, description.
  */
 public final boolean hasDescription() {
   return ((bitField0 & 0x00000400) == 0x00000400);
 }
 public final String getDescription() {
   Object ref = description;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       description = s;
     }
     return s;
   }
 }
 private ByteString getDescriptionBytes() {
   Object ref = description;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     description = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x800 = 1 << 11 marks field 12. latitude is kept as text, and nothing here parses it as a
  * number.
  */
 public final boolean hasLatitude() {
   return ((bitField0 & 0x00000800) == 0x00000800);
 }
 public final String getLatitude() {
   Object ref = latitude;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       latitude = s;
     }
     return s;
   }
 }
 private ByteString getLatitudeBytes() {
   Object ref = latitude;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     latitude = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x1000 marks field 13, longitude, also kept as text.
  */
 public final boolean hasLongitude() {
   return ((bitField0 & 0x00001000) == 0x00001000);
 }
 public final String getLongitude() {
   Object ref = longitude;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       longitude = s;
     }
     return s;
   }
 }
 private ByteString getLongitudeBytes() {
   Object ref = longitude;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     longitude = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x2000 marks field 14, rating.
  */
 public final boolean hasRating() {
   return ((bitField0 & 0x00002000) == 0x00002000);
 }
 public final String getRating() {
   Object ref = rating;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       rating = s;
     }
     return s;
   }
 }
 private ByteString getRatingBytes() {
   Object ref = rating;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     rating = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x4000 marks field 15, price.
  */
 public final boolean hasPrice() {
   return ((bitField0 & 0x00004000) == 0x00004000);
 }
 public final String getPrice() {
   Object ref = price;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       price = s;
     }
     return s;
   }
 }
 private ByteString getPriceBytes() {
   Object ref = price;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     price = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x8000 = 1 << 15 marks field 16, openTime, the first field whose tag needs two bytes.
  */
 public final boolean hasOpenTime() {
   return ((bitField0 & 0x00008000) == 0x00008000);
 }
 public final String getOpenTime() {
   Object ref = openTime;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       openTime = s;
     }
     return s;
   }
 }
 private ByteString getOpenTimeBytes() {
   Object ref = openTime;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     openTime = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x10000 marks field 17, imageUrl.
  */
 public final boolean hasImageUrl() {
   return ((bitField0 & 0x00010000) == 0x00010000);
 }
 public final String getImageUrl() {
   Object ref = imageUrl;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       imageUrl = s;
     }
     return s;
   }
 }
 private ByteString getImageUrlBytes() {
   Object ref = imageUrl;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     imageUrl = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x20000 marks field 18; the builder's parser must write this field as this.tag.
  */
 public final boolean hasTag() {
   return ((bitField0 & 0x00020000) == 0x00020000);
 }
 public final String getTag() {
   Object ref = tag;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       tag = s;
     }
     return s;
   }
 }
 private ByteString getTagBytes() {
   Object ref = tag;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     tag = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x40000 marks field 19, areaCode.
  */
 public final boolean hasAreaCode() {
   return ((bitField0 & 0x00040000) == 0x00040000);
 }
 public final String getAreaCode() {
   Object ref = areaCode;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       areaCode = s;
     }
     return s;
   }
 }
 private ByteString getAreaCodeBytes() {
   Object ref = areaCode;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     areaCode = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x80000 marks field 20, shortName.
  */
 public final boolean hasShortName() {
   return ((bitField0 & 0x00080000) == 0x00080000);
 }
 public final String getShortName() {
   Object ref = shortName;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       shortName = s;
     }
     return s;
   }
 }
 private ByteString getShortNameBytes() {
   Object ref = shortName;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     shortName = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x100000 marks field 21, parentId.
  */
 public final boolean hasParentId() {
   return ((bitField0 & 0x00100000) == 0x00100000);
 }
 public final String getParentId() {
   Object ref = parentId;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       parentId = s;
     }
     return s;
   }
 }
 private ByteString getParentIdBytes() {
   Object ref = parentId;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     parentId = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Bit 0x200000 = 1 << 21 marks field 22, extra, the highest bit in use.
  */
 public final boolean hasExtra() {
   return ((bitField0 & 0x00200000) == 0x00200000);
 }
 /**
  * Same conversion and conditional caching as getName, applied to the last field.
  */
 public final String getExtra() {
   Object ref = extra;
   if (ref instanceof String) {
     return (String) ref;
   } else {
     ByteString bs = (ByteString) ref;
     String s = bs.a();
     if (Internal.a(bs)) {
       extra = s;
     }
     return s;
   }
 }
 private ByteString getExtraBytes() {
   Object ref = extra;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     extra = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 /**
  * Stops at the first missing required field and caches the result. With bitField0 0x1F, the five
  * earlier checks pass, hasCityName fails, 0 is stored, and every later call returns false from
  * the cache.
  */
 @Override
 public final boolean a() {
   byte isInitialized = memoizedIsInitialized;
   if (isInitialized != -1) return isInitialized == 1;

   if (!hasName()) {
     memoizedIsInitialized = 0;
     return false;
   }
   if (!hasAddress()) {
     memoizedIsInitialized = 0;
     return false;
   }
   if (!hasTel()) {
     memoizedIsInitialized = 0;
     return false;
   }
   if (!hasCategory()) {
     memoizedIsInitialized = 0;
     return false;
   }
   if (!hasAdCode()) {
     memoizedIsInitialized = 0;
     return false;
   }
   if (!hasCityName()) {
     memoizedIsInitialized = 0;
     return false;
   }
   memoizedIsInitialized = 1;
   return true;
 }

 @Override
 public final void a(CodedOutputStream output)
                     throws IOException {
   // Calling b() first memoizes the size and converts each present value to a ByteString, so the
   // writes below reuse those ByteStrings.
   b();
   // Fields are written in ascending field number, whatever order they were set or parsed in.
   if (((bitField0 & 0x00000001) == 0x00000001)) {
     output.a(1, getNameBytes());
   }
   if (((bitField0 & 0x00000002) == 0x00000002)) {
     output.a(2, getAddressBytes());
   }
   if (((bitField0 & 0x00000004) == 0x00000004)) {
     output.a(3, getTelBytes());
   }
   if (((bitField0 & 0x00000008) == 0x00000008)) {
     output.a(4, getCategoryBytes());
   }
   if (((bitField0 & 0x00000010) == 0x00000010)) {
     output.a(5, getAdCodeBytes());
   }
   if (((bitField0 & 0x00000020) == 0x00000020)) {
     output.a(6, getCityNameBytes());
   }
   if (((bitField0 & 0x00000040) == 0x00000040)) {
     output.a(7, getDistrictBytes());
   }
   if (((bitField0 & 0x00000080) == 0x00000080)) {
     output.a(8, getPostcodeBytes());
   }
   if (((bitField0 & 0x00000100) == 0x00000100)) {
     output.a(9, getWebsiteBytes());
   }
   if (((bitField0 & 0x00000200) == 0x00000200)) {
     output.a(10, getEmailBytes());
   }
   if (((bitField0 & 0x00000400) == 0x00000400)) {
     output.a(11, getDescriptionBytes());
   }
   if (((bitField0 & 0x00000800) == 0x00000800)) {
     output.a(12, getLatitudeBytes());
   }
   if (((bitField0 & 0x00001000) == 0x00001000)) {
     output.a(13, getLongitudeBytes());
   }
   if (((bitField0 & 0x00002000) == 0x00002000)) {
     output.a(14, getRatingBytes());
   }
   if (((bitField0 & 0x00004000) == 0x00004000)) {
     output.a(15, getPriceBytes());
   }
   if (((bitField0 & 0x00008000) == 0x00008000)) {
     output.a(16, getOpenTimeBytes());
   }
   if (((bitField0 & 0x00010000) == 0x00010000)) {
     output.a(17, getImageUrlBytes());
   }
   if (((bitField0 & 0x00020000) == 0x00020000)) {
     output.a(18, getTagBytes());
   }
   if (((bitField0 & 0x00040000) == 0x00040000)) {
     output.a(19, getAreaCodeBytes());
   }
   if (((bitField0 & 0x00080000) == 0x00080000)) {
     output.a(20, getShortNameBytes());
   }
   if (((bitField0 & 0x00100000) == 0x00100000)) {
     output.a(21, getParentIdBytes());
   }
   if (((bitField0 & 0x00200000) == 0x00200000)) {
     output.a(22, getExtraBytes());
   }
   j.a(output);
 }

 /**
  * Adds CodedOutputStream.b(number, bytes) for each present field, then j.b(). A message with no
  * bits set adds only j.b().
  */
 @Override
 public final int b() {
   int size = memoizedSerializedSize;
   if (size != -1) return size;

   size = 0;
   if (((bitField0 & 0x00000001) == 0x00000001)) {
     size += CodedOutputStream
       .b(1, getNameBytes());
   }
   if (((bitField0 & 0x00000002) == 0x00000002)) {
     size += CodedOutputStream
       .b(2, getAddressBytes());
   }
   if (((bitField0 & 0x00000004) == 0x00000004)) {
     size += CodedOutputStream
       .b(3, getTelBytes());
   }
   if (((bitField0 & 0x00000008) == 0x00000008)) {
     size += CodedOutputStream
       .b(4, getCategoryBytes());
   }
   if (((bitField0 & 0x00000010) == 0x00000010)) {
     size += CodedOutputStream
       .b(5, getAdCodeBytes());
   }
   if (((bitField0 & 0x00000020) == 0x00000020)) {
     size += CodedOutputStream
       .b(6, getCityNameBytes());
   }
   if (((bitField0 & 0x00000040) == 0x00000040)) {
     size += CodedOutputStream
       .b(7, getDistrictBytes());
   }
   if (((bitField0 & 0x00000080) == 0x00000080)) {
     size += CodedOutputStream
       .b(8, getPostcodeBytes());
   }
   if (((bitField0 & 0x00000100) == 0x00000100)) {
     size += CodedOutputStream
       .b(9, getWebsiteBytes());
   }
   if (((bitField0 & 0x00000200) == 0x00000200)) {
     size += CodedOutputStream
       .b(10, getEmailBytes());
   }
   if (((bitField0 & 0x00000400) == 0x00000400)) {
     size += CodedOutputStream
       .b(11, getDescriptionBytes());
   }
   if (((bitField0 & 0x00000800) == 0x00000800)) {
     size += CodedOutputStream
       .b(12, getLatitudeBytes());
   }
   if (((bitField0 & 0x00001000) == 0x00001000)) {
     size += CodedOutputStream
       .b(13, getLongitudeBytes());
   }
   if (((bitField0 & 0x00002000) == 0x00002000)) {
     size += CodedOutputStream
       .b(14, getRatingBytes());
   }
   if (((bitField0 & 0x00004000) == 0x00004000)) {
     size += CodedOutputStream
       .b(15, getPriceBytes());
   }
   if (((bitField0 & 0x00008000) == 0x00008000)) {
     size += CodedOutputStream
       .b(16, getOpenTimeBytes());
   }
   if (((bitField0 & 0x00010000) == 0x00010000)) {
     size += CodedOutputStream
       .b(17, getImageUrlBytes());
   }
   if (((bitField0 & 0x00020000) == 0x00020000)) {
     size += CodedOutputStream
       .b(18, getTagBytes());
   }
   if (((bitField0 & 0x00040000) == 0x00040000)) {
     size += CodedOutputStream
       .b(19, getAreaCodeBytes());
   }
   if (((bitField0 & 0x00080000) == 0x00080000)) {
     size += CodedOutputStream
       .b(20, getShortNameBytes());
   }
   if (((bitField0 & 0x00100000) == 0x00100000)) {
     size += CodedOutputStream
       .b(21, getParentIdBytes());
   }
   if (((bitField0 & 0x00200000) == 0x00200000)) {
     size += CodedOutputStream
       .b(22, getExtraBytes());
   }
   size += j.b();
   // The total is stored only after every field has been added, so an exception from a getXxxBytes
   // leaves the cache at -1 for the next call.
   memoizedSerializedSize = size;
   return size;
 }

 public static CommonProtoBuf$POI$Builder newBuilder() { return new CommonProtoBuf$POI$Builder(); }
 /**
  * Returns a builder holding the prototype's present fields. The default instance yields an empty
  * builder because mergeFrom returns early on it.
  */
 public static CommonProtoBuf$POI$Builder newBuilder(CommonProtoBuf$POI prototype) {
   return new CommonProtoBuf$POI$Builder().mergeFrom(prototype);
 }
}
