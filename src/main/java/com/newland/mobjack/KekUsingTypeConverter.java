/*
 * Passes Codec the KekUsingType enum with four one-byte codes, for KekParam's first field.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.KekUsingType;

public class KekUsingTypeConverter extends Codec {

	public KekUsingTypeConverter() {
		super(KekUsingType.class, new byte[][] { new byte[] { (byte) 0x01 },
				new byte[] { (byte) 0x02 }, new byte[] { (byte) 0x03 },
				new byte[] { (byte) 0x04 } });
	}

}
