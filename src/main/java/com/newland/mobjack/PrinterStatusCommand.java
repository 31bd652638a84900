/*
 * Builds the printer status query, code 0x1B 0x47, whose single body byte is the character 'S'.
 */
package com.newland.mobjack;

@Command(code = {0x1B, 0x47}, response = PrinterStatusResponse.class)
public class PrinterStatusCommand extends BaseMessage{

    public PrinterStatusCommand() {
        super();
    }

    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = ByteCodec.class)
    private byte getStatus = 'S';

}
