/*
 * Holds the static descriptors and field accessor tables that the request, response and item
 * classes and their builders read. Its static block builds the file descriptor from the embedded
 * descriptor data, with CommonProtoBuf's descriptor as the only dependency, and passes an
 * RGCDescriptorAssigner to the library call.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

public final class RGCProtoBuf {
  static Descriptors$Descriptor requestDescriptor;
  static GeneratedMessage$FieldAccessorTable requestFieldAccessorTable;
  static Descriptors$Descriptor responseDescriptor;
  static GeneratedMessage$FieldAccessorTable responseFieldAccessorTable;
  static Descriptors$Descriptor itemDescriptor;
  static GeneratedMessage$FieldAccessorTable itemFieldAccessorTable;
  static Descriptors$FileDescriptor descriptor;

  static {
    String[] descriptorData = {""};
    RGCDescriptorAssigner assigner = new RGCDescriptorAssigner();
    Descriptors$FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors$FileDescriptor[] { CommonProtoBuf.getDescriptor() }, assigner);
  }

  public static Descriptors$FileDescriptor getDescriptor() {
    return descriptor;
  }
}
