/*
 * Sends caller-built tag list bytes unchanged under message code 0x1C 0x04; the reply is an
 * EmvCardInfoResponse.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.util.ISOUtils;

/**
 * EMV交易
 */
@MessageSpec(code = { 0x1C, (byte) 0x04 }, response = EmvCardInfoResponse.class)
public class TransactionTagsRequest extends BaseMessage {
    /**
     * 交易相关标签列表
     */
    @FieldSpec(name = "交易相关标签列表对象", index = 0, maxLength = 1024, codec = BytesCodec.class)
    private byte[] transTags;

    // Package-visible so EmvCardInfoResponse parses its reply with this same packager.
    static EmvPackageCodec emvpackager = ISOUtils.newEmvPackager();

    public TransactionTagsRequest(byte[] transTags) {
		this.transTags = transTags;
	}
}
