/*
 * Common type shared by the POI message and its builder; it declares no members.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public interface CommonProtoBuf$POIOrBuilder
   extends MessageOrBuilder {
}
