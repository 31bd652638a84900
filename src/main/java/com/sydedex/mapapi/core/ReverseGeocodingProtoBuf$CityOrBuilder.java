/*
 * Marker interface shared by City and its builder, adding no members.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ReverseGeocodingProtoBuf$CityOrBuilder extends MessageOrBuilder
{
}
