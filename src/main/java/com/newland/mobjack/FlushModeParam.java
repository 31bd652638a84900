/*
 * Request with code {-95, 0x03} that sends one FlushType value in one byte through
 * FlushTypeConverter; its reply is the field-less FlushModeParamSpec.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.FlushType;

@SuppressWarnings("ALL")
@MessageSpec(code = {-95, 0x03}, spec = FlushModeParamSpec.class)
public class FlushModeParam extends BaseMessage {

    @FieldSpec(name = "刷新模式", index = 0, size = 1, length = 1, codec = FlushTypeConverter.class)
    private FlushType flushType;

    public FlushModeParam(FlushType flushType) {
        this.flushType = flushType;
    }
}
