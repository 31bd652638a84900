/*
 * Reply describing the screen: a two-byte width and height in pixels and a one-byte screen type
 * decoded by ScreenTypeMapping. toLcdClass builds an LCDClass from the three values in that order,
 * and the getters return each one.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.LCDClass;
import com.newland.me11.mtype.module.common.lcd.ScreenType;

@ResponseMarker
public class LcdInfoResponse extends Response2 {
    @InstructionField(name = "像素宽度", index = 0, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int width;
    @InstructionField(name = "像素高度", index = 1, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int height;
    @InstructionField(name = "液晶屏类型", index = 2, maxLen = 1, minLen = 1, serializer = ScreenTypeMapping.class)
    private ScreenType screenType;

    /**
     * A new LCDClass is built on every call.
     */
    public LCDClass toLcdClass() {
        return new LCDClass(this.width, this.height, this.screenType);
    }

    /**
     * 获取像素宽度
     */
    public int getWidth() {return this.width;}

    /**
     * 获取像素高度
     */
    public int getHeight() {return this.height;}

    /**
     * 获取液晶屏类型
     */
    public ScreenType getScreenType() {return this.screenType;}
}
