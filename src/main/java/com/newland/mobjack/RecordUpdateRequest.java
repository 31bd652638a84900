/*
 * Command 0xC1 0x04 message that updates a record. It carries the same name, 4-byte record number
 * and two 32-byte search strings as RecordReadRequest. These are followed by the new record bytes
 * in a field declared 1024 bytes long. RecordUpdateResponse is its answer and reports a
 * StorageResult.
 */
package com.newland.mobjack;

@CommandSpec(command = { (byte) 0xc1, 0x04 }, response = RecordUpdateResponse.class)
public class RecordUpdateRequest extends BaseMessage {
    @FieldSpec(description = "", index = 0, length = 12, codec = StringSerializer.class)
    private String recordName;

    @FieldSpec(description = "", index = 1, length = 4, fixedLength = 4, codec = FourByteIntSerializer.class)
    private int recordNo;
    @FieldSpec(description = "", index = 2, length = 32, codec = StringSerializer.class)
    private String params1;
    @FieldSpec(description = "", index = 3, length = 32, codec = StringSerializer.class)
    private String params2;
    @FieldSpec(description = "", index = 4, length = 1024, codec = BytesCodec.class)
    private byte[] content;

    public RecordUpdateRequest(String recordName, int recordNo, String params1, String params2, byte[] content) {
        this.recordName = recordName;
        this.recordNo = recordNo;
        this.params1 = params1;
        this.params2 = params2;
        this.content = content;
    }
}
