/*
 * Marker interface adding nothing to MessageOrBuilder; Cross implements it.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ReverseGeocodingProtoBuf$CrossOrBuilder extends MessageOrBuilder
{
}
