/*
 * Holds an immutable Common message with four string fields, of which keyword and city must be
 * present for a() to return true. CommonProtoBuf$Common$Builder.buildPartial creates instances and
 * writes the package-level fields directly. The shared default instance has every value set to the
 * empty string and no presence bits. Writing first calls b(), which memoizes the size and converts
 * each present value to its ByteString form, and then emits fields 1 to 4 in number order.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;

public final class CommonProtoBuf$Common extends GeneratedMessage
   implements CommonProtoBuf$CommonOrBuilder {
 /**
  * Constructed before the static block runs, so its value fields are null until that block assigns
  * them. Its bitField0 stays 0, so every has-check on it is false.
  */
 private static final CommonProtoBuf$Common defaultInstance = new CommonProtoBuf$Common();
 /**
  * Uses the same bit layout as the builder: 0x1 keyword, 0x2 city, 0x4 district, 0x8 address.
  */
 int bitField0;
 Object keyword;
 Object city;
 Object district;
 Object address;
 /**
  * -1 means not yet computed; a() stores 0 or 1 here.
  */
 private byte memoizedIsInitialized = -1;
 /**
  * -1 means not yet computed; b() stores the byte count after its first full run.
  */
 private int memoizedSerializedSize = -1;

 static {
   defaultInstance.keyword = "";
   defaultInstance.city = "";
   defaultInstance.district = "";
   defaultInstance.address = "";
 }

 CommonProtoBuf$Common(CommonProtoBuf$Common$Builder builder, byte unused) {
   this(builder);
 }

 /**
  * Creates a builder tied to a parent through the package constructor; the byte argument only
  * picks the overload.
  */
 @Override
 protected final Message$Builder a(GeneratedMessage$BuilderParent parent) {
   return new CommonProtoBuf$Common$Builder(parent, (byte) 0);
 }

 /**
  * n() returns an empty builder, while o() returns one prefilled from this message's present
  * fields.
  */
 @Override
 public final Message$Builder n() {
   return new CommonProtoBuf$Common$Builder();
 }

 @Override
 public final MessageLite$Builder o() {
   return new CommonProtoBuf$Common$Builder().mergeFrom(this);
 }

 @Override
 public final Message p() {
   return defaultInstance;
 }

 private CommonProtoBuf$Common(CommonProtoBuf$Common$Builder builder) {
   super(builder);
 }

 private CommonProtoBuf$Common() {}

 public static CommonProtoBuf$Common getDefaultInstance() {
   return defaultInstance;
 }

 public static final Descriptors$Descriptor getDescriptor() {
   return CommonProtoBuf.commonDescriptor;
 }

 @Override
 protected final GeneratedMessage$FieldAccessorTable i_() {
   return CommonProtoBuf.commonFieldAccessorTable;
 }

 public final boolean hasKeyword() {
   return ((bitField0 & 0x00000001) == 0x00000001);
 }

 /**
  * Converts a String value with ByteString.a and stores the result back into keyword. The field
  * therefore switches type, and later calls return the stored ByteString directly.
  */
 private ByteString getKeywordBytes() {
   Object ref = keyword;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     keyword = b;
     return b;
   } else {
     return (ByteString) ref;
   }
 }

 public final boolean hasCity() {
   return ((bitField0 & 0x00000002) == 0x00000002);
 }

 private ByteString getCityBytes() {
   Object ref = city;
   if (ref instanceof String) {
     ByteString b = ByteString.a((String) ref);
     city = b;
     return b;
   } else {
     return (ByteString) ref;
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
  * Checks keyword, then city, and caches the answer; no method here changes the presence bits, so
  * the first answer stays valid. A message with bitField0 0x1 stores 0 and returns false on this
  * call and on every later one.
  */
 @Override
 public final boolean a() {
   byte isInitialized = memoizedIsInitialized;
   if (isInitialized != -1) return isInitialized == 1;

   if (!hasKeyword()) {
     memoizedIsInitialized = 0;
     return false;
   }
   if (!hasCity()) {
     memoizedIsInitialized = 0;
     return false;
   }
   memoizedIsInitialized = 1;
   return true;
 }

 @Override
 public final void a(CodedOutputStream output)
                     throws IOException {
   // Calling b() first memoizes the size and runs every present field's getXxxBytes, so the writes
   // below reuse the stored ByteStrings.
   b();
   if (((bitField0 & 0x00000001) == 0x00000001)) {
     output.a(1, getKeywordBytes());
   }
   if (((bitField0 & 0x00000002) == 0x00000002)) {
     output.a(2, getCityBytes());
   }
   if (((bitField0 & 0x00000004) == 0x00000004)) {
     output.a(3, getDistrictBytes());
   }
   if (((bitField0 & 0x00000008) == 0x00000008)) {
     output.a(4, getAddressBytes());
   }
   j.a(output);
 }

 /**
  * Adds CodedOutputStream.b(number, bytes) for each present field plus j.b(), then stores the
  * total. Only the first call does the work, and later calls return the cached value.
  */
 @Override
 public final int b() {
   int size = memoizedSerializedSize;
   if (size != -1) return size;

   size = 0;
   if (((bitField0 & 0x00000001) == 0x00000001)) {
     size += CodedOutputStream
       .b(1, getKeywordBytes());
   }
   if (((bitField0 & 0x00000002) == 0x00000002)) {
     size += CodedOutputStream
       .b(2, getCityBytes());
   }
   if (((bitField0 & 0x00000004) == 0x00000004)) {
     size += CodedOutputStream
       .b(3, getDistrictBytes());
   }
   if (((bitField0 & 0x00000008) == 0x00000008)) {
     size += CodedOutputStream
       .b(4, getAddressBytes());
   }
   size += j.b();
   memoizedSerializedSize = size;
   return size;
 }

 public static CommonProtoBuf$Common$Builder newBuilder() { return new CommonProtoBuf$Common$Builder(); }
 /**
  * Returns a builder preloaded with the prototype's present fields. Passing the default instance
  * gives an empty builder, because mergeFrom returns early.
  */
 public static CommonProtoBuf$Common$Builder newBuilder(CommonProtoBuf$Common prototype) {
   return new CommonProtoBuf$Common$Builder().mergeFrom(prototype);
 }
}
