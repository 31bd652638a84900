/*
 * Empty interface extending MessageOrBuilder that ReverseGeocodingRequest implements; it adds no
 * methods.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ReverseGeocodingProtoBuf$ReverseGeocodingRequestOrBuilder extends MessageOrBuilder
{
}
