/*
 * Sends a timeout value in a message with code 0xe2 0x02. Unlike the one-byte int fields
 * elsewhere, it is written by TwoByteIntSerializer with a fixed length of 2.
 */
package com.newland.mobjack;

@Command(code = {(byte) 0xe2, 0x02}, response = TimeoutResponse.class)
public class TimeoutCommand extends BaseMessage{
    public TimeoutCommand(int timeOut) {
        super();
        this.timeOut = timeOut;
    }


    /**
     * 调用超时时间
     */
    @Field(name = "", index = 0, maxLen = 2, minLen = 2, codec = TwoByteIntSerializer.class)
    private int timeOut;

}
