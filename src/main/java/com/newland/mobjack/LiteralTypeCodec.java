/*
 * Registers LiteralType with the Codec base, passing an empty table of byte codes.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.printer.LiteralType;

public class LiteralTypeCodec extends Codec {

    public LiteralTypeCodec() {
        super(LiteralType.class, new byte[][]{});
    }
}
