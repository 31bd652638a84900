/*
 * Request with the same command code as TextRequest that adds a one-byte show time after the text;
 * the int argument is boxed into an Integer field.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { TextWithTimeResponse.class }, commandCode = {(byte) 0xA1,(byte)0x0E })
public class TextWithTimeRequest extends BaseMessage {
    @InstructionField(name = "字符内容", index = 0, maxLen = 2048, serializer = StringSerializer.class)
    private String words;

    @InstructionField(name = "显示字符串时间", index = 1, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private Integer showtime;

    public TextWithTimeRequest(String words,int showTime) {
        this.words = words;
        this.showtime = showTime;
    }
}
