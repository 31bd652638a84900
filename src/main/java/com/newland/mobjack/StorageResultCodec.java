/*
 * Supplies the Codec base with StorageResult and a table of three single-byte codes, 0x00 to 0x02.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.storage.StorageResult;

public class StorageResultCodec extends Codec {
    public StorageResultCodec() {
        super(StorageResult.class, new byte[][] {
                { 0x00 }, { 0x01 }, { 0x02 },
        });
    }

}
