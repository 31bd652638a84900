/*
 * Passes arbitrary caller bytes, up to 1024, unchanged as the only field of message 0x1D 0x0A.
 */
package com.newland.mobjack;

@MessageSpec(code = { 0x1D, 0x0A }, response = TransparentResponse.class)
public class TransparentRequest extends BaseMessage {
    @FieldSpec(name = "请求的任意内容", index = 0, maxLength = 1024, codec = BytesCodec.class)
    private byte[] requestContent;

    public TransparentRequest(byte[] requestContent) {
        this.requestContent = requestContent;
    }
}
