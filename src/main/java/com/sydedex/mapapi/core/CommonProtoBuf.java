/*
 * Holds the static descriptors and field accessor tables that Common, POI and Spellcorrect and
 * their builders return from getDescriptor, j_, i_ and k_, plus the file descriptor that
 * getDescriptor here returns.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

public final class CommonProtoBuf {
  /**
   * CommonProtoBuf$Common.getDescriptor reads this descriptor, which the builder's j_() also
   * reaches; the table beside it backs i_() and k_() for Common.
   */
  static Descriptors$Descriptor commonDescriptor;
  static GeneratedMessage$FieldAccessorTable commonFieldAccessorTable;

  /**
   * Same pair for POI, read by CommonProtoBuf$POI and its builder.
   */
  static Descriptors$Descriptor poiDescriptor;
  static GeneratedMessage$FieldAccessorTable poiFieldAccessorTable;

  /**
   * Same pair for Spellcorrect, read by CommonProtoBuf$Spellcorrect and its builder.
   */
  static Descriptors$Descriptor spellcorrectDescriptor;
  static GeneratedMessage$FieldAccessorTable spellcorrectFieldAccessorTable;

  static Descriptors$FileDescriptor descriptor;

  static {
    // Builds the file descriptor; the assigner receives the result.
    String[] descriptorData = {"",
        ""};
    FileDescriptorAssigner assigner = new FileDescriptorAssigner();
    // The empty array passes no dependency file descriptors.
    Descriptors$FileDescriptor.a(descriptorData, new Descriptors$FileDescriptor[0], assigner);
  }

  public static Descriptors$FileDescriptor getDescriptor() {
    return descriptor;
  }
}
