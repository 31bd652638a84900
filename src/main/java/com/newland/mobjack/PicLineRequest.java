/*
 * Request that draws a line from a PicLine. It flattens the start and end points into four
 * two-byte coordinates at indices 0 to 3 and puts the colour at index 4 as two bytes from
 * ColorCodec. Its reply type, PicLineResponse, has no fields.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.Color;
import com.newland.me11.mtype.module.common.lcd.PicLine;

@InstructionMapping(responseType = { PicLineResponse.class }, commandCode = {(byte) 0xA1,(byte)0x08 })
public class PicLineRequest extends BaseMessage {

    @InstructionField(name = "起点X坐标", index = 0, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int startX;
    @InstructionField(name = "起点Y坐标", index = 1, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int startY;
    @InstructionField(name = "终点X坐标", index = 2, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int endX;
    @InstructionField(name = "终点Y坐标", index = 3, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int endY;
    @InstructionField(name = "颜色值", index = 4, maxLen = 2, minLen = 2, serializer = ColorCodec.class)
    private Color color;


    /**
     * @param line 直线
     */
    public PicLineRequest(PicLine line) {
        // Coordinates are read once here and the PicLine is not kept; a null start or end point
        // throws NullPointerException.
        this.startX = line.getStartPoint().getX();
        this.startY = line.getStartPoint().getY();
        this.endX = line.getEndPoint().getX();
        this.endY = line.getEndPoint().getY();
        this.color = line.getColor();
    }
}
