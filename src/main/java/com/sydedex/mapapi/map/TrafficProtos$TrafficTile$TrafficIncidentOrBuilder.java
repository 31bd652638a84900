/*
 * A type implemented by the incident message; it adds no members to MessageOrBuilder.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.MessageOrBuilder;

public interface TrafficProtos$TrafficTile$TrafficIncidentOrBuilder extends MessageOrBuilder {
}
