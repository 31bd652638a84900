/*
 * Common interface type of the Spatial message and its builder.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public interface ReverseGeocodingProtoBuf$SpatialOrBuilder extends MessageOrBuilder {
}
