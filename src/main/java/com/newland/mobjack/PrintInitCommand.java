/*
 * Builds the printer initialization message, code 0x1b 0x49, whose single one-byte field holds the
 * character '0', which is int value 48.
 */
package com.newland.mobjack;

@Command(code = {0x1b, 0x49}, response = PrintInitResponse.class)
public class PrintInitCommand extends BaseMessage {

    public PrintInitCommand() {
        super();
        this.init = '0';
    }

    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = IntegerSerializer.class)
    private int init = '0';

}
