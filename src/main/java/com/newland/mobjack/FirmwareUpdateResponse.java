/*
 * Decodes the firmware update reply in index order: a one-byte state, a two-character response
 * code and a 20-byte hash. Plain getters expose all three.
 */
package com.newland.mobjack;

@RecordSpec
public class FirmwareUpdateResponse extends ResponseMessage {

    @FieldSpec(name = "响应状态", index = 0, maxLength = 1, minLength = 1, codec = IntegerSerializer.class)
    private int state;
    @FieldSpec(name = "响应码", index = 1, maxLength = 2, minLength = 2, codec = StringSerializer.class)
    private String code;
    /**
     * Min and max length both fix it at exactly 20 bytes.
     */
    @FieldSpec(name = "哈希值", index = 2, maxLength = 20, minLength = 20, codec = BytesCodec.class)
    private byte[] hash;

    public int getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public byte[] getHash() {
        return hash;
    }

}
