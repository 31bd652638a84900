/*
 * Response to the record read command, returning raw record bytes from a field declared 1024 bytes
 * long.
 */
package com.newland.mobjack;

@RecordSpec
public class RecordReadResponse extends Response2 {
    public byte[] getContent() {
        return content;
    }

    @FieldSpec(description = "", index = 4, length = 1024, codec = BytesCodec.class)
    private byte[] content;
}
