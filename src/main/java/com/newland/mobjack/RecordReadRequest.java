/*
 * Command 0xC1 0x05 message that reads a record. It identifies the record by a 12-byte record
 * name, a 4-byte record number and two string search values. RecordReadResponse is its answer.
 */
package com.newland.mobjack;

@CommandSpec(command = { (byte) 0xc1, 0x05 }, response = RecordReadResponse.class)
public class RecordReadRequest extends BaseMessage {
    @FieldSpec(description = "", index = 0, length = 12, codec = StringSerializer.class)
    private String recordName;

    @FieldSpec(description = "", index = 1, length = 4, fixedLength = 4, codec = FourByteIntSerializer.class)
    private int recordNo;

    // Both search values go through StringSerializer, so they are encoded in GBK into fields
    // declared 32 bytes long.
    @FieldSpec(description = "", index = 2, length = 32, codec = StringSerializer.class)
    private String params1;

    @FieldSpec(description = "", index = 3, length = 32, codec = StringSerializer.class)
    private String params2;

    public RecordReadRequest(String recordName, int recordNo, String params1, String params2) {
        this.recordName = recordName;
        this.recordNo = recordNo;
        this.params1 = params1;
        this.params2 = params2;
    }
}
