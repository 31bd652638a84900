/*
 * Request sending one string of maxLen 2048 through StringSerializer; its reply, TextResponse, has
 * no fields.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { TextResponse.class }, commandCode = {(byte) 0xA1,(byte)0x0E })
public class TextRequest extends BaseMessage {
    @InstructionField(name = "字符内容", index = 0, maxLen = 2048, serializer = StringSerializer.class)
    private String words;

    public TextRequest(String words) {
        this.words = words;
    }
}
