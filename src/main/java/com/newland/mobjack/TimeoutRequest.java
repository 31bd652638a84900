/*
 * Request sending a timeout as a four-byte integer; its reply, TimeoutKeyResponse, carries the key
 * code.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { TimeoutKeyResponse.class }, commandCode = { (byte) 0xB1, 0x02 })
public class TimeoutRequest extends BaseMessage {
    @InstructionField(name = "超时时间", index = 0, maxLen = 4, minLen = 4, serializer = FourByteIntSerializer.class)
    int timeOut;

    public TimeoutRequest(int timeOut) {
        this.timeOut=timeOut;
    }

}
