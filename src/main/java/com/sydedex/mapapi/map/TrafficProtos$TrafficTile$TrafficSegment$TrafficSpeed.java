/*
 * Lists the speed classes of a traffic segment, with wire numbers 1 to 3. valueOf converts a wire
 * number back to a constant and returns null for any other number; the segment builder's stream
 * parser relies on that null to keep unknown speeds aside.
 */
package com.sydedex.mapapi.map;

import com.google.protobuf.Internal$EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed implements ProtocolMessageEnum {
    SLOW(0, 1),
    MEDIUM(1, 2),
    /**
     * FAST is declared last, yet both the segment's default instance and a new builder use it as
     * the starting speed.
     */
    FAST(2, 3);

    private static final TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed[] VALUES;
    private static Internal$EnumLiteMap internalValueMap;
    private final int index;
    final int number;

    static {
        internalValueMap = new TrafficSpeedLiteMap();
        VALUES = new TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed[]{SLOW, MEDIUM, FAST};
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    /**
     * For example, 3 returns FAST, while 0 or 4 returns null.
     */
    public static TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed valueOf(int i) {
        switch (i) {
            case 1:
                return TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed.SLOW;
            case 2:
                return TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed.MEDIUM;
            case 3:
                return TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed.FAST;
            default:
                return null;
        }
    }

    TrafficProtos$TrafficTile$TrafficSegment$TrafficSpeed(int i, int i2) {
        this.index = i;
        this.number = i2;
    }
}
