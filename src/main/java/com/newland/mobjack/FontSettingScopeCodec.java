/*
 * Registers FontSettingScope with the Codec base, passing an empty table of byte codes.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.printer.FontSettingScope;

public class FontSettingScopeCodec extends Codec {

    public FontSettingScopeCodec() {
        super(FontSettingScope.class, new byte[][]{});
    }
}
