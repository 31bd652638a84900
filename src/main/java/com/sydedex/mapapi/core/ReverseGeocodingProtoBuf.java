/*
 * Holds one descriptor and one field accessor table per message type as package-visible statics,
 * plus the file-level descriptor. The static block builds the file descriptor once, when the class
 * initializes, with CommonProtoBuf's descriptor as its only dependency, and hands the result to a
 * DescriptorAssigner. getDescriptor returns the stored fileDescriptor.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

public final class ReverseGeocodingProtoBuf
{
  /**
   * Paired descriptor and accessor table per message. The City classes read cityDescriptor and
   * cityFieldAccessorTable, and the Cross builder reads crossFieldAccessorTable.
   */
  static Descriptors$Descriptor firstMessageDescriptor;
  static GeneratedMessage$FieldAccessorTable firstMessageFieldAccessorTable;
  static Descriptors$Descriptor secondMessageDescriptor;
  static GeneratedMessage$FieldAccessorTable secondMessageFieldAccessorTable;
  static Descriptors$Descriptor thirdMessageDescriptor;
  static GeneratedMessage$FieldAccessorTable thirdMessageFieldAccessorTable;
  static Descriptors$Descriptor fourthMessageDescriptor;
  static GeneratedMessage$FieldAccessorTable fourthMessageFieldAccessorTable;
  static Descriptors$Descriptor cityDescriptor;
  static GeneratedMessage$FieldAccessorTable cityFieldAccessorTable;
  static Descriptors$Descriptor sixthMessageDescriptor;
  static GeneratedMessage$FieldAccessorTable sixthMessageFieldAccessorTable;
  static Descriptors$Descriptor seventhMessageDescriptor;
  static GeneratedMessage$FieldAccessorTable seventhMessageFieldAccessorTable;
  static Descriptors$Descriptor eighthMessageDescriptor;
  static GeneratedMessage$FieldAccessorTable eighthMessageFieldAccessorTable;
  static Descriptors$Descriptor ninthMessageDescriptor;
  static GeneratedMessage$FieldAccessorTable ninthMessageFieldAccessorTable;
  static Descriptors$Descriptor tenthMessageDescriptor;
  static GeneratedMessage$FieldAccessorTable tenthMessageFieldAccessorTable;
  static Descriptors$Descriptor crossDescriptor;
  static GeneratedMessage$FieldAccessorTable crossFieldAccessorTable;
  static Descriptors$FileDescriptor fileDescriptor;

  static
  {
    String[] arrayOfString = new String[2];
    arrayOfString[0] = "";
    arrayOfString[1] = "";
    // CommonProtoBuf.getDescriptor() is evaluated as an argument, so its class initializes and its
    // descriptor exists before this file's descriptor is built.
    DescriptorAssigner localDescriptorAssigner = new DescriptorAssigner();
    // builds the file descriptor on top of the common proto file; the assigner receives the result
    Descriptors$FileDescriptor.internalBuildGeneratedFileFrom(arrayOfString, new Descriptors$FileDescriptor[] { CommonProtoBuf.getDescriptor() }, localDescriptorAssigner);
  }

  /**
   * Any first use of the class, this call included, runs the static block first, so the value
   * returned is whatever that block left in fileDescriptor.
   */
  public static Descriptors$FileDescriptor getDescriptor()
  {
    return fileDescriptor;
  }
}
