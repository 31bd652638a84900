/*
 * Builds a printer message with command code 0x1b 0x53 from three one-byte fields, each converted
 * by its own codec: the literal type, the font setting scope and the font type. Unlike the other
 * 0x1b 0x53 messages, which start with a fixed type character, this one starts with the
 * codec-encoded literal type. The device reply is typed as FontSettingResponse.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.printer.FontSettingScope;
import com.newland.me11.mtype.module.common.printer.FontType;
import com.newland.me11.mtype.module.common.printer.LiteralType;

@Command(code = {0x1b, 0x53}, response = FontSettingResponse.class)
public class FontSettingCommand extends BaseMessage {
    // Stores the three arguments as given, with no checks, so a null argument is kept as null in
    // its field.
    public FontSettingCommand(LiteralType literalType, FontSettingScope fontSettingScope, FontType fontType) {
        super();
        this.literalType = literalType;
        this.fontSettingScope = fontSettingScope;
        this.fontType = fontType;
    }

    /**
     * 汉字/西文标识
     */
    @Field(name = "中文/西文标识", index = 0, maxLen = 1, minLen = 1, codec = LiteralTypeCodec.class)
    private LiteralType literalType;

    /**
     * 字体设置范围
     */
    @Field(name = "", index = 1, maxLen = 1, minLen = 1, codec = FontSettingScopeCodec.class)
    private FontSettingScope fontSettingScope;

    /**
     * 字体类型
     */

    @Field(name = "", index = 2, maxLen = 1, minLen = 1, codec = FontTypeCodec.class)
    private FontType fontType;

}
