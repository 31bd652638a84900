/*
 * Binds AccountInputType to the Codec base with a table of four single-byte codes. PinBlockRequest
 * uses it for its account indicator field.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.AccountInputType;

public class AccountInputTypeCodec extends Codec {

    public AccountInputTypeCodec() {
        super(AccountInputType.class, new byte[][]{
                new byte[]{0x00}, new byte[]{0x01}, new byte[]{0x02},
                new byte[]{0x03}});
    }
}
