/*
 * Passes Codec the FlushType enum with two one-byte codes, for FlushModeParam's only field.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.FlushType;

public class FlushTypeConverter extends Codec {
    public FlushTypeConverter() {
        super(FlushType.class, new byte[][]{
                new byte[]{(byte) 0x00},
                new byte[]{(byte) 0x01},
        });
    }
}
