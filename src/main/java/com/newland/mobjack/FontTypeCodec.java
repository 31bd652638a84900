/*
 * Registers FontType with the Codec base, passing an empty table of byte codes.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.printer.FontType;

public class FontTypeCodec extends Codec {

    public FontTypeCodec() {
        super(FontType.class, new byte[][]{});
    }
}
