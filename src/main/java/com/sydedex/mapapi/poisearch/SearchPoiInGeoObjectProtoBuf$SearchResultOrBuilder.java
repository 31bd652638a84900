/*
 * Marker interface shared by the search-result message and its builder; adds nothing.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.MessageOrBuilder;

public interface SearchPoiInGeoObjectProtoBuf$SearchResultOrBuilder
    extends MessageOrBuilder {
}
