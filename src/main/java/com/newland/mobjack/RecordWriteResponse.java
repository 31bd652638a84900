/*
 * Response to the record write command, decoding a single byte into a StorageResult through
 * StorageResultCodec.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.storage.StorageResult;

@RecordSpec
public class RecordWriteResponse extends Response2 {
    public StorageResult getResult() {
        return result;
    }

    @FieldSpec(description = "", index = 0, length = 1, fixedLength = 1, codec = StorageResultCodec.class)
    private StorageResult result;
}
