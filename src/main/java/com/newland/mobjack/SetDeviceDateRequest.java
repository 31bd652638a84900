/*
 * Sends a Date to the device under message code 0x1D 0x04, which DateCodec encodes into a fixed
 * 14-byte field.
 */
package com.newland.mobjack;

import java.util.Date;

/**
 * 设置设备日期
 */
@MessageSpec(code = { 0x1D, 0x04 }, response = SetDeviceDateResponse.class)
public class SetDeviceDateRequest extends BaseMessage {

    @FieldSpec(name = "时间", index = 0, maxLength = 14, minLength = 14, codec = DateCodec.class)
    private Date deviceDate;

    public SetDeviceDateRequest(Date deviceDate) {
        this.deviceDate = deviceDate;
    }

}
