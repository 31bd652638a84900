/*
 * Lists the kinds of traffic incident. Each constant carries its position in declaration order and
 * its protobuf wire number. valueOf turns a wire number back into a constant and returns null for
 * any number outside 1 to 8.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.Internal$EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum TrafficProtos$TrafficTile$TrafficIncident$Type implements ProtocolMessageEnum {
    /**
     * The first argument is the index in declaration order and the second is the wire number,
     * which here is always the index plus one.
     */
    CONSTRUCTION_LONG_TERM(0, 1),
    CONSTRUCTION_SHORT_TERM(1, 2),
    ROAD_CLOSURE(2, 3),
    LANE_CLOSURE(3, 4),
    VEHICLE(4, 5),
    DEBRIS(5, 6),
    WEATHER(6, 7),
    EVENT(7, 8);

    private static final TrafficProtos$TrafficTile$TrafficIncident$Type[] VALUES;
    private static Internal$EnumLiteMap internalValueMap;
    private final int index;
    /**
     * This field is package-visible because the incident message reads type_.number directly when
     * it computes its size and writes the type field.
     */
    final int number;

    static {
        internalValueMap = new TrafficIncidentTypeLiteMap();
        VALUES = new TrafficProtos$TrafficTile$TrafficIncident$Type[]{CONSTRUCTION_LONG_TERM, CONSTRUCTION_SHORT_TERM, ROAD_CLOSURE, LANE_CLOSURE, VEHICLE, DEBRIS, WEATHER, EVENT};
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    /**
     * This overload takes a wire number rather than a name, so it does not clash with the String
     * valueOf that every enum has. For example, 5 returns VEHICLE, while 0 or 9 falls to the
     * default branch and returns null, so callers must handle null.
     */
    public static TrafficProtos$TrafficTile$TrafficIncident$Type valueOf(int i) {
        switch (i) {
            case 1:
                return TrafficProtos$TrafficTile$TrafficIncident$Type.CONSTRUCTION_LONG_TERM;
            case 2:
                return TrafficProtos$TrafficTile$TrafficIncident$Type.CONSTRUCTION_SHORT_TERM;
            case 3:
                return TrafficProtos$TrafficTile$TrafficIncident$Type.ROAD_CLOSURE;
            case 4:
                return TrafficProtos$TrafficTile$TrafficIncident$Type.LANE_CLOSURE;
            case 5:
                return TrafficProtos$TrafficTile$TrafficIncident$Type.VEHICLE;
            case 6:
                return TrafficProtos$TrafficTile$TrafficIncident$Type.DEBRIS;
            case 7:
                return TrafficProtos$TrafficTile$TrafficIncident$Type.WEATHER;
            case 8:
                return TrafficProtos$TrafficTile$TrafficIncident$Type.EVENT;
            default:
                return null;
        }
    }

    TrafficProtos$TrafficTile$TrafficIncident$Type(int i, int i2) {
        this.index = i;
        this.number = i2;
    }
}
