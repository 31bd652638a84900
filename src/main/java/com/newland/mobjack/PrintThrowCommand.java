/*
 * Builds a paper feed message, code 0x1b 0x46, with a throw type byte encoded by ThrowTypeCodec
 * and a one-byte distance or line count.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.printer.ThrowType;

@Command(code = {0x1b, 0x46}, response = PrintThrowResponse.class)
public class PrintThrowCommand extends BaseMessage {
    public PrintThrowCommand(ThrowType throwType, int distance) {
        super();
        // The constructor overwrites both field initializers, BY_LINE and 0, so those defaults
        // never reach the wire; a null throwType is stored as null.
        this.throwType = throwType;
        this.distance = distance;
    }

    /**
     * 走纸类型
     */
    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = ThrowTypeCodec.class)
    private ThrowType throwType = ThrowType.BY_LINE;

    /**
     * 走纸的距离或行数
     */
    @Field(name = "", index = 1, maxLen = 1, minLen = 1, codec = IntegerSerializer.class)
    private int distance = 0;
}
