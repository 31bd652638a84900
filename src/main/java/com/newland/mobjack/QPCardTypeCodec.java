/*
 * Binds QPCardType to the Codec base with an empty byte-code table.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.quickpass.QPCardType;

public class QPCardTypeCodec extends Codec {
    public QPCardTypeCodec() {
        super(QPCardType.class, new byte[][] {
        });
    }
}
