package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

/**
 * Marker interface shared by POIS and its builder; adds nothing to MessageOrBuilder.
 */
public abstract interface ReverseGeocodingProtoBuf$POISOrBuilder extends MessageOrBuilder
{
}
