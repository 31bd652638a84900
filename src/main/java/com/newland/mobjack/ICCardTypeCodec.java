/*
 * Supplies the Codec base with the ICCardType class and a table of seven single-byte codes for
 * that type.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.iccard.ICCardType;

public class ICCardTypeCodec extends Codec {
    public ICCardTypeCodec() {
        super(ICCardType.class, new byte[][] {
                { 0x00 },
                { 0x06 },
                { 0x07 },
                { 0x08 },
                { 0x09 },
                { 0x0A },
                { 0x0B },
        });
    }

}
