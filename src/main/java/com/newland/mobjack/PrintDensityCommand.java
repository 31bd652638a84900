/*
 * Builds a 0x1b 0x53 printer message that sets print density: type byte 'B' followed by the
 * density value in one byte.
 */
package com.newland.mobjack;

@Command(code = {0x1b, 0x53}, response = PrintDensityResponse.class)
public class PrintDensityCommand extends BaseMessage {
    public PrintDensityCommand(int density) {
        super();
        // Only an upper bound is checked: 0x0F (15) passes, while 16 throws
        // IllegalArgumentException. No lower bound is tested here.
        if (density > 0x0F) {
            throw new IllegalArgumentException("density should below to 0x0F!");
        }
        this.density = density;
        // type has no initializer in its declaration, so it must be set here to carry 'B'.
        this.type = (byte) 'B';
    }

    /**
     * 灰度类型
     */
    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = ByteCodec.class)
    private byte type;

    /**
     * 灰度值
     */
    @Field(name = "", index = 1, maxLen = 1, minLen = 1, codec = IntegerSerializer.class)
    private int density;

}
