/*
 * Marker interface implemented by District; it adds nothing to MessageOrBuilder.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ReverseGeocodingProtoBuf$DistrictOrBuilder extends MessageOrBuilder
{
}
