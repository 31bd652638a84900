/*
 * Sends a caller-supplied serial number of up to 200 bytes in a message with code 0xe2 0x12. The
 * array is stored without copying or checks.
 */
package com.newland.mobjack;

@Command(code = {(byte) 0xe2, 0x12}, response = SerialNumberResponse.class)
public class SerialNumberCommand extends BaseMessage{
    public SerialNumberCommand(byte[] serial) {
        super();
        this.serial = serial;
    }


    /**
     * 序列号
     */
    @Field(name = "", index = 0, maxLen = 200, codec = BytesCodec.class)
    private byte[] serial;

}
