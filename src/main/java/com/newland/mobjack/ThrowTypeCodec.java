/*
 * Binds ThrowType to the Codec base with two one-byte codes, the characters 'L' and 'S'.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.printer.ThrowType;

public class ThrowTypeCodec extends Codec {

    public ThrowTypeCodec() {
        super(ThrowType.class, new byte[][]{
                new byte[]{'L'}, new byte[]{'S'}});
    }

}
