/*
 * Holds the reply payload, declared as up to 1024 bytes, which getData returns as the stored array
 * itself.
 */
package com.newland.mobjack;

@RecordSpec
public class SendDataResponse extends Response2 {


    public byte[] getData() {
        return data;
    }

    @Field(name = "", index = 0, maxLen = 1024, codec = BytesCodec.class)
    private byte[] data;

}
