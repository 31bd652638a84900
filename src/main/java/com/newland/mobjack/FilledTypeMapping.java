/*
 * Configures the base Codec with the FilledType enum and a table of two single-byte codes, for the
 * fill-mode field of PicRectangleRequest.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.FilledType;

/**
 * 枚举类型{@link FilledType}与字节数组之间编解码实现
 */
public class FilledTypeMapping extends Codec {
    /**
     * 构造器.
     */
    public FilledTypeMapping() {
        super(
                FilledType.class,
                new byte[][] { new byte[] { 1 }, new byte[] { 0 } });
    }
}
