/*
 * Passes Codec the EncryptType enum with two one-byte codes, for EncryptDataParam's mode field.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.EncryptType;

public class EncryptDataTypeConverter extends Codec {

	public EncryptDataTypeConverter() {
		super(EncryptType.class, new byte[][] { new byte[] { (byte) 0x00 },
                                             new byte[] { (byte) 0x01 } });
	}

}
