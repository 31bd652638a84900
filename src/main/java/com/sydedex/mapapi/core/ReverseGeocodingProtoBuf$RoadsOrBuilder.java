/*
 * Type that Roads and its builder implement, adding nothing to MessageOrBuilder.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ReverseGeocodingProtoBuf$RoadsOrBuilder extends MessageOrBuilder
{
}
