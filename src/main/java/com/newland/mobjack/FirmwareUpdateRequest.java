package com.newland.mobjack;

import com.newland.me11.mtype.DeviceInvokeException;

/**
 * 固件/应用升级
 */
@MessageSpec(code = { 0x1D, 0x09 }, response = FirmwareUpdateResponse.class)
public class FirmwareUpdateRequest extends BaseMessage {

    // One-byte stage code: 1 start, 2 updating, 3 end.
    @FieldSpec(name = "请求状态", index = 0, maxLength = 1, minLength = 1, codec = IntegerSerializer.class)
    private int requestState;
    @FieldSpec(name = "应用/固件内容", index = 1, maxLength = 1024, codec = BytesCodec.class)
    private byte[] content;


    /**
     * 构造函数
     * 
     * @param state 请求状态（start-请求开始更新应用/固件，update-更新中，end-更新结束）
     * @param packet 应用/固件内容
     * @param offset 应用/固件内容的偏移量
     * @param length 固件的内容包长度
     */
    public FirmwareUpdateRequest(final UpdateStage state, final byte[] packet, final int offset,
            final int length) {
        super();
        switch (state) {
            case START:
                this.requestState = 0x01;
                break;
            case UPDATING:
                this.requestState = 0x02;
                break;
            case END:
                this.requestState = 0x03;
                break;
            default:
                // Reached only for a stage added to UpdateStage but not mapped here; requestState
                // is still 0 at that point.
                throw new DeviceInvokeException("illegal argument!" + requestState);
        }
        // Copying starts at index offset; offset only has to be non-negative. With no
        // packet or length 0 the content stays null.
        if (packet != null && offset >= 0 && length > 0) {
            this.content = new byte[length];
            // offset + length must not exceed packet.length, or arraycopy throws.
            System.arraycopy(packet, offset, this.content, 0, length);
        }
    }
}
