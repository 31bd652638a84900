/*
 * Immutable message carrying a list of suggestion strings as repeated field 1, whose list comes
 * from its builder's buildPartial. a() caches true on its first call, because nothing is required.
 * b() computes the encoded size once, and a(CodedOutputStream) writes one field-1 entry per
 * element in list order.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite$Builder;

import java.io.IOException;

public final class CommonProtoBuf$Spellcorrect extends GeneratedMessage
   implements CommonProtoBuf$SpellcorrectOrBuilder {
 private static final CommonProtoBuf$Spellcorrect defaultInstance = new CommonProtoBuf$Spellcorrect();
 public LazyStringList suggestions;
 /**
  * -1 means unchecked; a() replaces it with 1 on the first call.
  */
 private byte memoizedIsInitialized = -1;
 private int memoizedSerializedSize = -1;

 static {
   // The default instance gets the same shared LazyStringArrayList.a that new builders start with.
   defaultInstance.suggestions = LazyStringArrayList.a;
 }

 CommonProtoBuf$Spellcorrect(CommonProtoBuf$Spellcorrect$Builder builder, byte unused) {
   this(builder);
 }

 @Override
 protected final Message$Builder a(GeneratedMessage$BuilderParent parent) {
   return new CommonProtoBuf$Spellcorrect$Builder(parent, (byte) 0);
 }

 @Override
 public final Message$Builder n() {
   return new CommonProtoBuf$Spellcorrect$Builder();
 }

 @Override
 public final MessageLite$Builder o() {
   // Copies this message's suggestions into a new builder; the builder shares the list until it
   // first appends.
   return new CommonProtoBuf$Spellcorrect$Builder().mergeFrom(this);
 }

 @Override
 public final Message p() {
   return defaultInstance;
 }

 private CommonProtoBuf$Spellcorrect(CommonProtoBuf$Spellcorrect$Builder builder) {
   super(builder);
 }

 private CommonProtoBuf$Spellcorrect() {}

 public static CommonProtoBuf$Spellcorrect getDefaultInstance() {
   return defaultInstance;
 }

 public static final Descriptors$Descriptor getDescriptor() {
   return CommonProtoBuf.spellcorrectDescriptor;
 }

 @Override
 protected final GeneratedMessage$FieldAccessorTable i_() {
   return CommonProtoBuf.spellcorrectFieldAccessorTable;
 }

 @Override
 public final boolean a() {
   byte isInitialized = memoizedIsInitialized;
   if (isInitialized != -1) return isInitialized == 1;

   memoizedIsInitialized = 1;
   return true;
 }

 @Override
 public final void a(CodedOutputStream output)
                     throws IOException {
   b();
   // Writes one entry per element, so duplicates and empty strings each produce their own field-1
   // record.
   for (int i = 0; i < suggestions.size(); i++) {
     output.a(1, suggestions.a(i));
   }
   j.a(output);
 }

 /**
  * Each element costs CodedOutputStream.b(element) plus one tag byte, because tag 10 fits in a
  * single varint byte. For example, three suggestions add 3 to the summed element sizes. The
  * result is cached after the first call.
  */
 @Override
 public final int b() {
   int size = memoizedSerializedSize;
   if (size != -1) return size;

   size = 0;
   {
     int dataSize = 0;
     for (int i = 0; i < suggestions.size(); i++) {
       dataSize += CodedOutputStream
         .b(suggestions.a(i));
     }
     size += dataSize;
     size += 1 * suggestions.size();
   }
   size += j.b();
   memoizedSerializedSize = size;
   return size;
 }

 public static CommonProtoBuf$Spellcorrect$Builder newBuilder() { return new CommonProtoBuf$Spellcorrect$Builder(); }
 public static CommonProtoBuf$Spellcorrect$Builder newBuilder(CommonProtoBuf$Spellcorrect prototype) {
   return new CommonProtoBuf$Spellcorrect$Builder().mergeFrom(prototype);
 }
}
