/*
 * Builds a Spellcorrect message that holds one repeated string field, suggestions. The list may be
 * shared with a built message or taken from another message, so bit 0x1 of bitField0 means only
 * that this builder owns a private mutable copy. ensureSuggestionsIsMutable makes that copy before
 * any append. buildPartial wraps the list read-only and drops ownership, so the next change copies
 * again. Values come from mergeFrom of another Spellcorrect or from the wire-format parser, and
 * a() reports initialized because no field is required.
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.Message$Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLite$Builder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;

public final class CommonProtoBuf$Spellcorrect$Builder extends GeneratedMessage$Builder
   implements CommonProtoBuf$SpellcorrectOrBuilder {
 /**
  * Bit 0x1 is an ownership flag, not a presence flag. Only ensureSuggestionsIsMutable sets it;
  * buildPartial clears it, and so does mergeFrom when it adopts another list.
  */
 private int bitField0;
 /**
  * Starts as the shared LazyStringArrayList.a instance. Because bit 0x1 starts clear, the first
  * append copies it instead of changing it.
  */
 private LazyStringList suggestions = LazyStringArrayList.a;

 /**
  * CommonProtoBuf$Spellcorrect.a(parent) uses this constructor; the byte argument is ignored.
  */
 CommonProtoBuf$Spellcorrect$Builder(GeneratedMessage$BuilderParent parent, byte unused) {
   this(parent);
 }

 /**
  * Every parse overload, here and the b and c versions below, goes to the private parser.
  */
 @Override
 public final AbstractMessage$Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
   return mergeFrom(input, extensionRegistry);
 }

 @Override
 public final AbstractMessage$Builder a(Message other) {
   return mergeFrom(other);
 }

 /**
  * b(), c(), g() and clone() copy through buildPartial and a fresh mergeFrom. After that call the
  * original builder no longer owns its list.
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

 @Override
 public final Message p() {
   return CommonProtoBuf$Spellcorrect.getDefaultInstance();
 }

 @Override
 protected final GeneratedMessage$FieldAccessorTable k_() {
   return CommonProtoBuf.spellcorrectFieldAccessorTable;
 }

 CommonProtoBuf$Spellcorrect$Builder() {
   boolean alwaysUseFieldBuilders = CommonProtoBuf$Spellcorrect.k;
 }

 private CommonProtoBuf$Spellcorrect$Builder(GeneratedMessage$BuilderParent parent) {
   super(parent);
   boolean alwaysUseFieldBuilders = CommonProtoBuf$Spellcorrect.k;
 }

 private CommonProtoBuf$Spellcorrect$Builder cloneBuilder() {
   return new CommonProtoBuf$Spellcorrect$Builder().mergeFrom(buildPartial());
 }

 @Override
 public final Descriptors$Descriptor j_() {
   return CommonProtoBuf$Spellcorrect.getDescriptor();
 }

 /**
  * Reached through i() and j(). It cannot throw here, because a() on the result is always true.
  */
 private CommonProtoBuf$Spellcorrect build() {
   CommonProtoBuf$Spellcorrect result = buildPartial();
   if (!result.a()) {
     throw b(result);
   }
   return result;
 }

 /**
  * After wrapping, the builder and the message hold the same read-only list, and clearing bit 0x1
  * forces a copy before the builder's next append. If the bit is already clear, the list is handed
  * over as it is, for example a list adopted from another message by mergeFrom.
  */
 public final CommonProtoBuf$Spellcorrect buildPartial() {
   CommonProtoBuf$Spellcorrect result = new CommonProtoBuf$Spellcorrect(this, (byte) 0);
   if (((bitField0 & 0x00000001) == 0x00000001)) {
     suggestions = new UnmodifiableLazyStringList(
         suggestions);
     bitField0 = (bitField0 & ~0x00000001);
   }
   result.suggestions = suggestions;
   m();
   return result;
 }

 private CommonProtoBuf$Spellcorrect$Builder mergeFrom(Message other) {
   if (other instanceof CommonProtoBuf$Spellcorrect) {
     return mergeFrom((CommonProtoBuf$Spellcorrect) other);
   } else {
     super.a(other);
     return this;
   }
 }

 /**
  * Appends other's suggestions after this builder's, keeping duplicates. When this list is empty,
  * it takes other's list by reference instead of copying it and marks it as not owned. For
  * example, merging [x, y] into an empty builder shares other's list, while merging it into [a]
  * first makes [a] private if needed and then yields [a, x, y].
  */
 public final CommonProtoBuf$Spellcorrect$Builder mergeFrom(CommonProtoBuf$Spellcorrect other) {
   if (other == CommonProtoBuf$Spellcorrect.getDefaultInstance()) return this;
   if (!other.suggestions.isEmpty()) {
     if (suggestions.isEmpty()) {
       suggestions = other.suggestions;
       bitField0 = (bitField0 & ~0x00000001);
     } else {
       ensureSuggestionsIsMutable();
       suggestions.addAll(other.suggestions);
     }
     q();
   }
   d(other.j);
   return this;
 }

 /**
  * No field is required, so build never fails for missing data.
  */
 @Override
 public final boolean a() {
   return true;
 }

 /**
  * Only tag 10 (field 1, length-delimited) is recognised, and each occurrence appends one element,
  * so repeated tags grow the list instead of overwriting it. The loop ends on tag 0, or when the
  * superclass a(...) returns false for another tag.
  */
 private CommonProtoBuf$Spellcorrect$Builder mergeFrom(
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
       // Runs only for tags other than 0 and 10, even though it is listed before them.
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
         ensureSuggestionsIsMutable();
         suggestions.a(input.c());
         break;
       }
     }
   }
 }

 // Replaces a shared list with a private mutable copy before the first change.
 private void ensureSuggestionsIsMutable() {
   // Only the first append after the bit clears pays for the copy; later appends during the same
   // parse see the bit set and skip it.
   if (!((bitField0 & 0x00000001) == 0x00000001)) {
     suggestions = new LazyStringArrayList(suggestions);
     bitField0 |= 0x00000001;
   }
 }
}
