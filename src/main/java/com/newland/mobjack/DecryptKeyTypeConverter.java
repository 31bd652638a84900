/*
 * Passes Codec the EncryptType enum together with four one-byte codes, for the mode field of
 * DecryptKeyParam.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.EncryptType;

public class DecryptKeyTypeConverter extends Codec {

	public DecryptKeyTypeConverter() {
        super(EncryptType.class, new byte[][]{
                new byte[]{(byte) 0x03},
                new byte[]{(byte) 0x04},
                new byte[]{(byte) 0x13},
                new byte[]{(byte) 0x14},
        });
    }
}
