/*
 * Parses the second-issuance reply bytes into an EmvTransInfo using SecondIssuanceMessage's
 * packager. The caller's transInfo goes to parse as the target.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.emv.EmvTransInfo;

/**
 * EMV第二次发卡返回包
 */
@RecordSpec
public final class SecondIssuanceResponse extends ResponseMessage {
    @FieldSpec(name = "交易相关数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
    private byte[] transData;

    public final EmvTransInfo toEmvTransInfo(EmvTransInfo transInfo) {
        return (EmvTransInfo) SecondIssuanceMessage.packager.parse(transData, EmvTransInfo.class,
                transInfo);
    }

}
