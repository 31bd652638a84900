/*
 * Passes Codec the WorkingKeyType enum with three one-byte codes, for WorkingKeyParam's key type
 * field.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.WorkingKeyType;

public class WorkingKeyTypeConverter extends Codec {

	public WorkingKeyTypeConverter() {
		super(WorkingKeyType.class, new byte[][] {
				new byte[] { (byte) 0x01 }, new byte[] { (byte) 0x02 },
                new byte[] { (byte) 0x03 } });
	}

}
