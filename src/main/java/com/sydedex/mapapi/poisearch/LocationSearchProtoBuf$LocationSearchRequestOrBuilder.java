/*
 * Marker type shared by the request message and its builder, adding no methods.
 */
package com.sydedex.mapapi.poisearch;

import com.google.protobuf.MessageOrBuilder;

public interface LocationSearchProtoBuf$LocationSearchRequestOrBuilder extends
		MessageOrBuilder {
}
