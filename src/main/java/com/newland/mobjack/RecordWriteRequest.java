/*
 * Command 0xC1 0x03 message that writes a record. It sends a 12-byte record name followed by the
 * record bytes in a field declared 1024 bytes long. RecordWriteResponse is its answer.
 */
package com.newland.mobjack;

@CommandSpec(command = { (byte) 0xc1, 0x03 }, response = RecordWriteResponse.class)
public class RecordWriteRequest extends BaseMessage {
    @FieldSpec(description = "", index = 0, length = 12, codec = StringSerializer.class)
    private String recordName;

    @FieldSpec(description = "", index = 1, length = 1024, codec = BytesCodec.class)
    private byte[] content;

    public RecordWriteRequest(String recordName, byte[] content) {
        this.recordName = recordName;
        this.content = content;
    }
}
