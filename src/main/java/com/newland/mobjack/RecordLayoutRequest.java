/*
 * Command 0xC1 0x01 message describing a record file's layout: a 12-byte name, then five 2-byte
 * integers. These give the length of each record and the offset and length of two search fields.
 * Fields are written in index order from 0 to 5, and TwoByteIntSerializer encodes each int as two
 * bytes.
 */
package com.newland.mobjack;

@CommandSpec(command = { (byte) 0xc1, 0x01 }, response = RecordLayoutResponse.class)
public class RecordLayoutRequest extends BaseMessage {
    @FieldSpec(description = "", index = 0, length = 12, codec = StringSerializer.class)
    private String recordName;

    @FieldSpec(description = "每条记录长度", index = 1, length = 2, fixedLength = 2, codec = TwoByteIntSerializer.class)
    private int recordLength;

    // Position of search field 1 within each record, used together with params1Length;
    // params2Offset plays the same role for field 2.
    @FieldSpec(description = "", index = 2, length = 2, fixedLength = 2, codec = TwoByteIntSerializer.class)
    private int params1Offset;

    @FieldSpec(description = "检索字段 1 的长度", index = 3, length = 2, fixedLength = 2, codec = TwoByteIntSerializer.class)
    private int params1Length;

    @FieldSpec(description = "", index = 4, length = 2, fixedLength = 2, codec = TwoByteIntSerializer.class)
    private int params2Offset;

    @FieldSpec(description = "检索字段 2 的长度", index = 5, length = 2, fixedLength = 2, codec = TwoByteIntSerializer.class)
    private int params2Length;

    public RecordLayoutRequest(String recordName, int recordLength, int params1Offset, int params1Length,
            int params2Offset, int params2Length) {
        this.recordName = recordName;
        this.recordLength = recordLength;
        this.params1Offset = params1Offset;
        this.params1Length = params1Length;
        this.params2Offset = params2Offset;
        this.params2Length = params2Length;
    }
}
