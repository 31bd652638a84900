/*
 * Protobuf calls assignDescriptors once the geo-object search file's descriptor is built. The
 * method stores that descriptor in SearchPoiInGeoObjectProtoBuf's static fields. It then derives
 * the descriptors and reflective accessor tables for the request, response and search-result
 * messages, taking entries 0, 1 and 2 of the list from getDescriptor() in that order.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.Descriptors$FileDescriptor;
import com.google.protobuf.Descriptors$FileDescriptor$InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;

final class SearchPoiInGeoObjectDescriptorAssigner
  implements Descriptors$FileDescriptor$InternalDescriptorAssigner
{
  @Override
  public final ExtensionRegistry assignDescriptors(Descriptors$FileDescriptor descriptor)
  {
    SearchPoiInGeoObjectProtoBuf.fileDescriptor = descriptor;
    SearchPoiInGeoObjectProtoBuf.requestDescriptor = ((Descriptors$Descriptor)SearchPoiInGeoObjectProtoBuf.getDescriptor().a().get(0));
    // Each name array lists a message's fields in the order the accessor table expects; the
    // request has Common and SpatialXml.
    SearchPoiInGeoObjectProtoBuf.requestFieldAccessorTable = new GeneratedMessage$FieldAccessorTable(SearchPoiInGeoObjectProtoBuf.requestDescriptor, new String[] { "Common", "SpatialXml" }, SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest.class, SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectRequest$Builder.class);

    SearchPoiInGeoObjectProtoBuf.responseDescriptor = ((Descriptors$Descriptor)SearchPoiInGeoObjectProtoBuf.getDescriptor().a().get(1));
    // The response table names nine fields, including Cenpoi for the center POI and SearchResult
    // for the POI list.
    SearchPoiInGeoObjectProtoBuf.responseFieldAccessorTable = new GeneratedMessage$FieldAccessorTable(SearchPoiInGeoObjectProtoBuf.responseDescriptor, new String[] { "Searchtime", "Cache", "Count", "Record", "Bounds", "Total", "Cenpoi", "SearchResult", "Spellcorrect" }, SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse.class, SearchPoiInGeoObjectProtoBuf$SearchPoiInGeoObjectResponse$Builder.class);

    SearchPoiInGeoObjectProtoBuf.searchResultDescriptor = ((Descriptors$Descriptor)SearchPoiInGeoObjectProtoBuf.getDescriptor().a().get(2));
    SearchPoiInGeoObjectProtoBuf.searchResultFieldAccessorTable = new GeneratedMessage$FieldAccessorTable(SearchPoiInGeoObjectProtoBuf.searchResultDescriptor, new String[] { "Poi" }, SearchPoiInGeoObjectProtoBuf$SearchResult.class, SearchPoiInGeoObjectProtoBuf$SearchResult$Builder.class);

    // Returning null registers no extensions.
    return null;
  }
}
