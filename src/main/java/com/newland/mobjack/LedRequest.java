/*
 * Request sending one boolean, encoded by BooleanCodec as a single byte; its reply, LedResponse,
 * has no fields.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { LedResponse.class }, commandCode = {(byte) 0xA1,(byte)0x0B })
public class LedRequest extends BaseMessage {
    @InstructionField(name = "灯开关状态", index = 0, maxLen = 1, minLen = 1, serializer = BooleanCodec.class)
    private boolean isEnable;

    /**
     * @param isEnable 灯开关状态
     */
    public LedRequest(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
