/*
 * Holds the raw parameter reply and unpacks it as TLV on each call to getParamsTlv, so every call
 * returns a new package.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.tlv.TLVPackage;
import com.newland.me11.mtype.util.ISOUtils;

@RecordSpec
public class ParamsResponse extends ResponseMessage {

    /**
     * 参数-数据
     */
    @FieldSpec(name = "参数数据内容", index = 0, maxLength = 1024, codec = BytesCodec.class)
    private byte[] paramsContent;

    public TLVPackage getParamsTlv() {
        final TLVPackage tlvp = ISOUtils.newTlvPackage();
        // With no content, an empty package is returned instead of failing.
        if (paramsContent != null) {
            tlvp.unpack(paramsContent);
        }
        return tlvp;
    }

}
