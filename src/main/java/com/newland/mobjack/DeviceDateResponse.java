/*
 * Decodes the device's date reply into a Date, which DateCodec reads from a fixed 14-byte field.
 */
package com.newland.mobjack;

import java.util.Date;

/**
 * 响应结果
 */
@RecordSpec
public class DeviceDateResponse extends ResponseMessage {
    @FieldSpec(name = "时间", index = 0, maxLength = 14, minLength = 14, codec = DateCodec.class)
    private Date deviceDate;

    public Date getDeviceDate() {
        return deviceDate;
    }
}
