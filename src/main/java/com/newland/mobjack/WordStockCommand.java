/*
 * Builds a 0x1b 0x53 printer message that selects a character library: a fixed type byte 'D'
 * followed by the WordStockType byte from WordStockTypeCodec.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.printer.WordStockType;

@Command(code = {0x1b, 0x53}, response = WordStockResponse.class)
public class WordStockCommand extends BaseMessage {
    // Only wordStockType comes from the caller. LineSpaceCommand and PrintDensityCommand put 'E'
    // and 'B' in the same first slot.
    public WordStockCommand(WordStockType wordStockType) {
        super();
        this.wordStockType = wordStockType;
    }

    /**
     * 设置类型
     */
    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = ByteCodec.class)
    private byte type = (byte) 'D';

    /**
     * 字库选择
     */
    @Field(name = "", index = 1, maxLen = 1, minLen = 1, codec = WordStockTypeCodec.class)
    private WordStockType wordStockType;

}
