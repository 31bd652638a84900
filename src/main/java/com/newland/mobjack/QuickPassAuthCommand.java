/*
 * Builds an authentication message with code 0xe2 0x08 from four fields in index order 0 to 3: a
 * key mode encoded by QPKeyModeCodec, a 4-byte SNR, a one-byte block number and a 6-byte key.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.quickpass.QPKeyMode;

@Command(code = {(byte) 0xe2, 0x08}, response = QuickPassAuthResponse.class)
public class QuickPassAuthCommand extends BaseMessage {
    // The constructor checks nothing and stores the arrays without copying. The field specs set
    // both minLen and maxLen to 4 for SNR and to 6 for key.
    public QuickPassAuthCommand(QPKeyMode keyMode, byte[] SNR, int blockNo, byte[] key) {
        super();
        this.keyMode = keyMode;
        this.SNR = SNR;
        this.blockNo = blockNo;
        this.key = key;
    }

    /**
     * 密钥类型
     */
    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = QPKeyModeCodec.class)
    private QPKeyMode keyMode;

    /**
     * SNR
     */
    @Field(name = "SNR", index = 1, maxLen = 4, minLen = 4, codec = BytesCodec.class)
    private byte[] SNR;

    /**
     * 要认证的块号
     */
    @Field(name = "要认证的块号", index = 2, maxLen = 1, minLen = 1, codec = IntegerSerializer.class)
    private int blockNo;

    /**
     * 密钥
     */
    @Field(name = "", index = 3, maxLen = 6, minLen = 6, codec = BytesCodec.class)
    private byte[] key;
}
