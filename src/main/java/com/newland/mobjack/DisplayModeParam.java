/*
 * Request with code {-95, 0x02} that carries one DispType value in one byte through DispTypeCodec;
 * its reply is the field-less DisplayModeParamSpec.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.DispType;

@SuppressWarnings("ALL")
@MessageSpec(code = {-95, 0x02}, spec = DisplayModeParamSpec.class)
public class DisplayModeParam extends BaseMessage {
    @FieldSpec(name = "显示模式", index = 0, size = 1, length = 1,codec = DispTypeCodec.class )
    private DispType dispType;

    public DisplayModeParam(DispType dispType) {
        this.dispType = dispType;
    }
}
