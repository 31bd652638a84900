/*
 * Marker interface shared by the response and its builder, adding no members.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public interface ReverseGeocodingProtoBuf$ReverseGeocodingResponseOrBuilder extends
	MessageOrBuilder
{
}
