/*
 * Response to the record count command, exposing one 4-byte integer field as the count.
 */
package com.newland.mobjack;

@RecordSpec
public class RecordCountResponse extends Response2 {
    public int getRecordCount() {
        return recordCount;
    }

    @FieldSpec(description = "", index = 0, length = 4, fixedLength = 4, codec = IntSerializer.class)
    private int recordCount;
}
