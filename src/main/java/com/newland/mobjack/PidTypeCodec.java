/*
 * Maps a product-ID byte array to a DeviceType by comparing the whole array against known PID
 * lists. The encoding direction throws.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.DeviceType;
import com.newland.me11.mtype.common.Const.PidLists;

import java.util.Arrays;

public class PidTypeCodec implements TypeCodec {

    @Override
    public byte[] toPidBytes(Object deviceType) {
        throw new UnsupportedOperationException("not support this method!");
    }

    /**
     * Checks the lists in a fixed order and returns the first equal one. Any other array,
     * including one of a different length, gives UNKNOWN.
     */
    @Override
    public Object toDeviceType(byte[] v, int offset, int length) {
        if (Arrays.equals(PidLists.ME30, v)) {
            return DeviceType.ME30;
        } else if (Arrays.equals(PidLists.ME31, v)) {
            return DeviceType.ME31;
        } else if (Arrays.equals(PidLists.ME11, v)) {
            return DeviceType.ME11;
        } else if (Arrays.equals(PidLists.IM81, v)) {
            return DeviceType.IM81;
        } else if (Arrays.equals(PidLists.ME30C, v)) {
            return DeviceType.ME30C;
        } else if (Arrays.equals(PidLists.ME30S, v)) {
            return DeviceType.ME30S;
        } else if (Arrays.equals(PidLists.ME31_NEW, v)) {
            return DeviceType.ME31_NEW;
        } else {
            return DeviceType.UNKNOWN;
        }
    }
}
