/*
 * Wraps a caller's request bytes in a message with code 0xe2 0x03. The field declares up to 1024
 * bytes with no minimum, and the array is stored without copying.
 */
package com.newland.mobjack;

@Command(code = {(byte) 0xe2, 0x03}, response = SendDataResponse.class)
public class SendDataCommand extends BaseMessage {
    public SendDataCommand(byte[] req) {
        super();
        this.req = req;
    }

    /**
     * 请求数据
     */
    @Field(name = "", index = 0, maxLen = 1024, codec = BytesCodec.class)
    private byte[] req;

}
