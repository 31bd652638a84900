/*
 * Request whose only body field is a one-byte reserved area. Its @Layout pairs codes 0x11, 0x01
 * with DeviceInfoHolder for the response.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.log.DeviceLogger;
import com.newland.me11.mtype.log.DeviceLoggerFactory;

/**
 * 带预留字段的请求报文, 返回数据由 {@link DeviceInfoHolder} 解析.
 */
@Layout(codes = {0x11, 0x01}, holder = DeviceInfoHolder.class)
public class RawPayload extends BaseMessage {
    private static DeviceLogger logger = DeviceLoggerFactory.getLogger(RawPayload.class);

    @Field(name = "预留", order = 0, length = 1, minLength = 1, codec = BytesCodec.class)
    byte[] reserved;


    public RawPayload(byte[] reserved) {
        this.reserved = reserved;
    }
}
