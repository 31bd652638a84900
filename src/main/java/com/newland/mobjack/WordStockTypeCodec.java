/*
 * Binds WordStockType to the Codec base with two single-byte codes, the characters '1' and '2'.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.printer.WordStockType;

public class WordStockTypeCodec extends Codec {

    public WordStockTypeCodec() {
        super(WordStockType.class, new byte[][]{
                new byte[]{'1'}, new byte[]{'2'}});
    }
}
