/*
 * Empty interface extending MessageOrBuilder that Province implements; it adds no methods.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ReverseGeocodingProtoBuf$ProvinceOrBuilder extends MessageOrBuilder
{
}
