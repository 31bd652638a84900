/*
 * Command 0xC1 0x02 message carrying a record name in a 12-byte string field; RecordCountResponse
 * is its answer.
 */
package com.newland.mobjack;

@CommandSpec(command = { (byte) 0xc1, 0x02 }, response = RecordCountResponse.class)
public class RecordCountRequest extends BaseMessage {
    @FieldSpec(description = "", index = 0, length = 12, codec = StringSerializer.class)
    private String recordName;

    public RecordCountRequest(String recordName) {
        this.recordName = recordName;
    }
}
