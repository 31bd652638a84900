/*
 * Type that Road implements, adding nothing to MessageOrBuilder.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ReverseGeocodingProtoBuf$RoadOrBuilder extends MessageOrBuilder
{
}
