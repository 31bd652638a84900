/*
 * Sends caller-built parameter bytes, up to 1024, unchanged as the only field of message 0x1D
 * 0x06.
 */
package com.newland.mobjack;

/**
 * 设置参数
 */
@MessageSpec(code = { 0x1D, 0x06 }, response = ParamsSetResponse.class)
public class ParamsSetRequest extends BaseMessage {

    @FieldSpec(name = "参数数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
    private byte[] Params;

    public ParamsSetRequest(byte[] setParams) {
        this.Params = setParams;
    }

}
