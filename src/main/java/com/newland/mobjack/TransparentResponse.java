/*
 * Holds the bytes echoed back for a transparent request; the setter can replace them.
 */
package com.newland.mobjack;

@RecordSpec
public class TransparentResponse extends ResponseMessage {
    @FieldSpec(name = "回响内容", index = 0, maxLength = 1024, codec = BytesCodec.class)
    private byte[] requestContent;

    public void setRequestContent(byte[] requestContent) {
        this.requestContent = requestContent;
    }

    public byte[] getRequestContent() {
        return requestContent;
    }
}
