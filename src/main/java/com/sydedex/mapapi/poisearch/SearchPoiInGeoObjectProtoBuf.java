/*
 * Holds the static descriptors and field accessor tables for the request, response and
 * search-result messages, which their getDescriptor, i_ and k_ methods return. The static block
 * runs on first use of the class. It passes the embedded descriptor data, the common file's
 * descriptor and an assigner object to Descriptors$FileDescriptor.a.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.sydedex.mapapi.core.CommonProtoBuf;

public final class SearchPoiInGeoObjectProtoBuf {
  static Descriptors$Descriptor requestDescriptor;
  static 
    GeneratedMessage$FieldAccessorTable
      requestFieldAccessorTable;
  static Descriptors$Descriptor responseDescriptor;
  static 
    GeneratedMessage$FieldAccessorTable
      responseFieldAccessorTable;
  static Descriptors$Descriptor searchResultDescriptor;
  static 
    GeneratedMessage$FieldAccessorTable
      searchResultFieldAccessorTable;
  static Descriptors$FileDescriptor fileDescriptor;
  static {
    java.lang.String[] descriptorData = {
      "",
      "SearchPoiInGeoObjectProtoBuf"
    };
    SearchPoiInGeoObjectDescriptorAssigner assigner =
      new SearchPoiInGeoObjectDescriptorAssigner();
    // Evaluating CommonProtoBuf.getDescriptor() here initializes that class before this file's
    // descriptor is built.
    Descriptors$FileDescriptor.a(descriptorData, new Descriptors$FileDescriptor[] {
      CommonProtoBuf.getDescriptor(),
    }, assigner);
    
  }
  
  /**
   * Calling this also forces the static block above to run first.
   */
  public static Descriptors$FileDescriptor
  getDescriptor() {
    return fileDescriptor;
  }
  
}
