/*
 * Accumulates the four string fields of a Common message (keyword, city, district, address) and
 * turns them into an immutable CommonProtoBuf$Common. Values arrive from the setters, from
 * mergeFrom of another Common, or from the wire-format parser. Each of these records presence by
 * setting one bit of bitField0, with field n using bit 1 << (n - 1). buildPartial copies the bits
 * and values into a new message, and build also rejects a result that lacks keyword or city. Most
 * single-letter overrides are thin delegates to mergeFrom, cloneBuilder, buildPartial or build.
 */
package com.sydedex.mapapi.core;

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
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;

public final class CommonProtoBuf$Common$Builder extends GeneratedMessage$Builder
   implements CommonProtoBuf$CommonOrBuilder {
 /**
  * Presence flags are 0x1 for keyword, 0x2 for city, 0x4 for district and 0x8 for address. A
  * setter or a parse sets a bit, and nothing in this class clears one.
  */
 private int bitField0;
 /**
  * Each value field holds either a String from a setter or merge, or whatever input.c() returned
  * during parsing. Each starts as the empty string, so buildPartial still copies a non-null value
  * for a field that was never set.
  */
 private Object keyword = "";
 private Object city = "";
 private Object district = "";
 private Object address = "";

 /**
  * CommonProtoBuf$Common.a(parent) uses this package-level entry. The byte argument only selects
  * this overload and is ignored.
  */
 CommonProtoBuf$Common$Builder(GeneratedMessage$BuilderParent parent, byte unused) {
   this(parent);
 }

 /**
  * The a, b and c overloads that take a CodedInputStream all delegate to the private parser
  * further down.
  */
 @Override
 public final AbstractMessage$Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
   return mergeFrom(input, extensionRegistry);
 }

 /**
  * The a and c overloads that take a Message go to mergeFrom(Message), which picks the typed merge
  * when the argument is a Common.
  */
 @Override
 public final AbstractMessage$Builder a(Message other) {
   return mergeFrom(other);
 }

 /**
  * b(), c(), g() and clone() each return an independent builder through cloneBuilder rather than
  * sharing this one.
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
  * h() returns buildPartial without the required-field check, while i() and j() go through build
  * and can throw.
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
  * p() returns the shared default instance, the same object the typed mergeFrom compares against
  * to skip all work.
  */
 @Override
 public final Message p() {
   return CommonProtoBuf$Common.getDefaultInstance();
 }

 @Override
 protected final GeneratedMessage$FieldAccessorTable k_() {
   return CommonProtoBuf.commonFieldAccessorTable;
 }

 /**
  * newBuilder and cloneBuilder use this constructor. The fields keep their empty-string initial
  * values and bitField0 starts at 0.
  */
 CommonProtoBuf$Common$Builder() {
   boolean alwaysUseFieldBuilders = CommonProtoBuf$Common.k;
 }

 private CommonProtoBuf$Common$Builder(GeneratedMessage$BuilderParent parent) {
   super(parent);
   boolean alwaysUseFieldBuilders = CommonProtoBuf$Common.k;
 }

 /**
  * Copies by building a partial message from the current state and merging it into a fresh
  * builder. The merge sets only fields whose bits are set, so unset fields stay as empty strings
  * with clear bits in the copy.
  */
 private CommonProtoBuf$Common$Builder cloneBuilder() {
   return new CommonProtoBuf$Common$Builder().mergeFrom(buildPartial());
 }

 @Override
 public final Descriptors$Descriptor j_() {
   return CommonProtoBuf$Common.getDescriptor();
 }

 /**
  * Throws what b(result) returns when result.a() reports a missing keyword or city. For example, a
  * builder where only setKeyword was called has bitField0 0x1, so result.a() fails at hasCity and
  * build throws.
  */
 public final CommonProtoBuf$Common build() {
   CommonProtoBuf$Common result = buildPartial();
   if (!result.a()) {
     throw b(result);
   }
   return result;
 }

 /**
  * Copies each presence bit into to_bitField0_ and each value reference into the result, whether
  * or not the field is present, so unset fields carry their empty-string defaults. With bitField0
  * 0x5 (keyword and district set), to_bitField0_ also ends as 0x5. The builder keeps its own
  * state, so it can be built again.
  */
 public final CommonProtoBuf$Common buildPartial() {
   CommonProtoBuf$Common result = new CommonProtoBuf$Common(this, (byte) 0);
   int from_bitField0_ = bitField0;
   int to_bitField0_ = 0;
   if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
     to_bitField0_ |= 0x00000001;
   }
   result.keyword = keyword;
   if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
     to_bitField0_ |= 0x00000002;
   }
   result.city = city;
   if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
     to_bitField0_ |= 0x00000004;
   }
   result.district = district;
   if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
     to_bitField0_ |= 0x00000008;
   }
   result.address = address;
   result.bitField0 = to_bitField0_;
   m();
   return result;
 }

 /**
  * A Common goes to the typed merge; any other Message is passed to the superclass a(other).
  */
 private CommonProtoBuf$Common$Builder mergeFrom(Message other) {
   if (other instanceof CommonProtoBuf$Common) {
     return mergeFrom((CommonProtoBuf$Common) other);
   } else {
     super.a(other);
     return this;
   }
 }

 /**
  * Copies only the fields whose presence bit is set in other, overwriting this builder's value and
  * setting its bit; fields absent in other keep their current value here. The identity check
  * against the default instance returns early, but a distinct instance with no bits set still
  * walks every check and reaches d(other.j).
  */
 public final CommonProtoBuf$Common$Builder mergeFrom(CommonProtoBuf$Common other) {
   if (other == CommonProtoBuf$Common.getDefaultInstance()) return this;
   if (other.hasKeyword()) {
     Object ref = other.keyword;
     String s;
     // A ByteString value is turned into a String by bs.a(). It is written back into other only
     // when Internal.a(bs) is true, so later reads of the same message can reuse that String.
     if (ref instanceof String) {
       s = (String) ref;
     } else {
       ByteString bs = (ByteString) ref;
       s = bs.a();
       if (Internal.a(bs)) {
         other.keyword = s;
       }
     }
     // Goes through setKeyword, so the value gets the same null check and bit 0x1 as a direct
     // call.
     setKeyword(s);
   }
   if (other.hasCity()) {
     Object ref = other.city;
     String s;
     if (ref instanceof String) {
       s = (String) ref;
     } else {
       ByteString bs = (ByteString) ref;
       s = bs.a();
       if (Internal.a(bs)) {
         other.city = s;
       }
     }
     setCity(s);
   }
   // Common has no hasDistrict or hasAddress, so these two branches test other.bitField0 directly
   // with the masks 0x4 and 0x8.
   if (((other.bitField0 & 0x00000004) == 0x00000004)) {
     Object ref = other.district;
     String s;
     if (ref instanceof String) {
       s = (String) ref;
     } else {
       ByteString bs = (ByteString) ref;
       s = bs.a();
       if (Internal.a(bs)) {
         other.district = s;
       }
     }
     setDistrict(s);
   }
   if (((other.bitField0 & 0x00000008) == 0x00000008)) {
     Object ref = other.address;
     String s;
     if (ref instanceof String) {
       s = (String) ref;
     } else {
       ByteString bs = (ByteString) ref;
       s = bs.a();
       if (Internal.a(bs)) {
         other.address = s;
       }
     }
     setAddress(s);
   }
   d(other.j);
   return this;
 }

 /**
  * Reports whether keyword and city are both set in this builder; district and address are
  * optional. bitField0 0x3 passes, while 0x1 or 0xD fails because bit 0x2 is clear.
  */
 @Override
 public final boolean a() {
   return ((bitField0 & 0x00000001) == 0x00000001)
       && ((bitField0 & 0x00000002) == 0x00000002);
 }

 /**
  * Reads tags until input.a() returns 0, or until the superclass a(...) returns false for an
  * unrecognised tag. Either way it passes unknownFields.b() to c(...) and calls q() before
  * returning. Each recognised tag is field number << 3 | 2, the length-delimited wire type: 10 is
  * field 1, 18 is field 2, 26 is field 3 and 34 is field 4. A repeated tag overwrites the earlier
  * value.
  */
 private CommonProtoBuf$Common$Builder mergeFrom(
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
       // Although default is listed first, it only runs for tags that no case names, because Java
       // matches switch labels by value and not by order.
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
         keyword = input.c();
         break;
       }
       case 18: {
         bitField0 |= 0x00000002;
         city = input.c();
         break;
       }
       case 26: {
         bitField0 |= 0x00000004;
         district = input.c();
         break;
       }
       case 34: {
         bitField0 |= 0x00000008;
         address = input.c();
         break;
       }
     }
   }
 }

 /**
  * Rejects null before touching any state, so a failed call leaves bitField0 and keyword
  * unchanged. On success it sets bit 0x1 and returns this for chaining.
  */
 public final CommonProtoBuf$Common$Builder setKeyword(String value) {
   if (value == null) {
     throw new NullPointerException();
   }
   bitField0 |= 0x00000001;
   keyword = value;
   q();
   return this;
 }

 /**
  * Same pattern as setKeyword, using bit 0x2 for city.
  */
 public final CommonProtoBuf$Common$Builder setCity(String value) {
   if (value == null) {
     throw new NullPointerException();
   }
   bitField0 |= 0x00000002;
   city = value;
   q();
   return this;
 }

 /**
  * Same pattern, using bit 0x4 for district.
  */
 public final CommonProtoBuf$Common$Builder setDistrict(String value) {
   if (value == null) {
     throw new NullPointerException();
   }
   bitField0 |= 0x00000004;
   district = value;
   q();
   return this;
 }

 /**
  * Same pattern, using bit 0x8 for address.
  */
 public final CommonProtoBuf$Common$Builder setAddress(String value) {
   if (value == null) {
     throw new NullPointerException();
   }
   bitField0 |= 0x00000008;
   address = value;
   q();
   return this;
 }
}
