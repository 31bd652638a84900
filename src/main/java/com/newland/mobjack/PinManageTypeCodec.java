/*
 * Binds PinManageType to the Codec base with three single-byte codes, used for the PIN generation
 * mode field of PinBlockRequest.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.PinManageType;

public class PinManageTypeCodec extends Codec {

    public PinManageTypeCodec() {
        super(PinManageType.class, new byte[][]{
                new byte[]{0x00}, new byte[]{0x01}, new byte[]{0x02}});
    }
}
