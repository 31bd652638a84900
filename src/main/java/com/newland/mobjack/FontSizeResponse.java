/*
 * Reply carrying four one-byte font metrics, each read by IntegerSerializer in index order:
 * Chinese character width and height, then ASCII character width and height. toFontSize packs them
 * into a FontSize in that same order, and the getters return each value.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.FontSize;

@ResponseMarker
public class FontSizeResponse extends Response2 {
    @InstructionField(name = "汉字宽度", index = 0, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private int chineseCharWidth;
    @InstructionField(name = "汉字高度", index = 1, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private int chineseCharHeight;
    @InstructionField(name = "字符宽度", index = 2, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private int charWidth;
    @InstructionField(name = "字符高度", index = 3, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private int charHeight;

    /**
     * Arguments follow wire indices 0 to 3, so reordering them would put a height into a width
     * slot of the FontSize.
     */
    public FontSize toFontSize() {
        return new FontSize(this.chineseCharWidth, this.chineseCharHeight,
                this.charWidth, this.charHeight);
    }

    /**
     * 获取汉字宽度，单位:像素
     *
     * @return 汉字宽度
     */
    public int getChineseCharWidth() {
        return this.chineseCharWidth;
    }

    /**
     * 获取汉字高度，单位:像素
     *
     * @return 汉字高度
     */
    public int getChineseCharHeight() {
        return this.chineseCharHeight;
    }

    /**
     * 获取ASCII码字符宽度，单位:像素
     *
     * @return ASCII码字符宽度
     */
    public int getCharWidth() {
        return this.charWidth;
    }

    /**
     * 获取ASCII码字符高度，单位:像素
     *
     * @return ASCII码字符高度
     */
    public int getCharHeight() {
        return this.charHeight;
    }

}
