/*
 * Request that draws a rectangle from a PicRectangle, sending six fields in index order. These are
 * the two-byte x and y of the start point, a two-byte width and height, a one-byte fill mode from
 * FilledTypeMapping and a two-byte colour from ColorCodec. Its reply is PicRectangleResponse.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.Color;
import com.newland.me11.mtype.module.common.lcd.FilledType;
import com.newland.me11.mtype.module.common.lcd.PicRectangle;

@InstructionMapping(responseType = { PicRectangleResponse.class }, commandCode = {(byte) 0xA1,(byte)0x09 })
public class PicRectangleRequest extends BaseMessage {
    @InstructionField(name = "起点X坐标", index = 0, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int x;
    @InstructionField(name = "起点Y坐标", index = 1, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int y;
    @InstructionField(name = "矩形的宽", index = 2, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int width;
    @InstructionField(name = "矩形的高", index = 3, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int height;
    @InstructionField(name = "模式", index = 4, maxLen = 1, minLen = 1, serializer = FilledTypeMapping.class)
    private FilledType filledType;
    @InstructionField(name = "颜色值", index = 5, maxLen = 2, minLen = 2, serializer = ColorCodec.class)
    private Color color;
    /**
     * @param rectangle 矩形
     */
    public PicRectangleRequest(PicRectangle rectangle) {
        // The rectangle goes out as a corner plus width and height, not as two corners like
        // PicLineRequest; values are copied here and the PicRectangle is not kept.
        this.x = rectangle.getStartPoint().getX();
        this.y = rectangle.getStartPoint().getY();
        this.width = rectangle.getWidth();
        this.height = rectangle.getHeight();
        this.filledType = rectangle.getFilledType();
        this.color = rectangle.getColor();
    }
}
