/*
 * Configures the base Codec with the ScreenType enum and a table of two single-byte codes, for the
 * screen type field of LcdInfoResponse.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.ScreenType;

/**
 * 枚举类型{@link ScreenType}与字节数组之间编解码实现
 */
public class ScreenTypeMapping extends Codec {
    /**
     * 构造器.
     */
    public ScreenTypeMapping() {
        super(
                ScreenType.class,
                new byte[][] { new byte[] { 0 }, new byte[] { 1 } });
    }
}
