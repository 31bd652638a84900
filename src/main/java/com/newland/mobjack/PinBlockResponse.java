/*
 * Holds the reply to PinBlockRequest as three byte fields: a one-byte read-card status, an 8-byte
 * encrypted PIN block and a 10-byte KSN. Each getter returns its stored array directly, without
 * copying, so changes made by a caller affect this object.
 */
package com.newland.mobjack;

@RecordSpec
public class PinBlockResponse extends Response2 {

    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = BytesCodec.class)
    private byte[] readcardstatus;
    @Field(
            name = "",
            index = 1,
            maxLen = 8,
            minLen = 8,
            codec = BytesCodec.class
    )
    private byte[] pinblock;  /*encrypted PIN block information data */

    @Field(
            name = "KSN",
            index = 2,
            maxLen = 10,
            minLen = 10,
            codec = BytesCodec.class
    )
    private byte[] ksn;  /* KSN*/

    public byte[] getReadCardStatus() {
        return readcardstatus;
    }

    public byte[] getPinBlock() {
        return pinblock;
    }

    public byte[] getKsn() {
        return ksn;
    }

}
