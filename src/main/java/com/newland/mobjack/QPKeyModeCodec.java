/*
 * Binds QPKeyMode to the Codec base with an empty byte-code table.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.quickpass.QPKeyMode;

public class QPKeyModeCodec extends Codec {
    public QPKeyModeCodec() {
        super(QPKeyMode.class, new byte[][] {
        });
    }

}
