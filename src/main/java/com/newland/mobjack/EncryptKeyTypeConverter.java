/*
 * Passes Codec the EncryptType enum together with four one-byte codes, for the mode field of
 * EncryptKeyParam.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.EncryptType;

public class EncryptKeyTypeConverter extends Codec {

    public EncryptKeyTypeConverter() {
        super(EncryptType.class, new byte[][]{
                new byte[]{(byte) 0x01},
                new byte[]{(byte) 0x02},
                new byte[]{(byte) 0x11},
                new byte[]{(byte) 0x12},
        });
    }

}
