/*
 * Builds a 0x1b 0x53 printer message that sets line spacing: a fixed type byte 'E' followed by the
 * spacing value in one byte.
 */
package com.newland.mobjack;

@Command(code = {0x1b, 0x53}, response = LineSpaceResponse.class)
public class LineSpaceCommand extends BaseMessage {
    // Only lineSpace comes from the caller; the 'E' type byte stays at its field initializer.
    public LineSpaceCommand(int lineSpace) {
        super();
        this.lineSpace = lineSpace;
    }

    /**
     * 设置类型
     */
    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = ByteCodec.class)
    private byte type = (byte) 'E';

    /**
     * 行间距
     */
    @Field(name = "", index = 1, maxLen = 1, minLen = 1, codec = IntegerSerializer.class)
    private int lineSpace;

}
