/*
 * Shared type of the response message and its builder, with no methods of its own.
 */
package com.sydedex.mapapi.core;

import com.google.protobuf.MessageOrBuilder;

public interface RGCProtoBuf$RGCResponseOrBuilder
                         extends MessageOrBuilder {
}
