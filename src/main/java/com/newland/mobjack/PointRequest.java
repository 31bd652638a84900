/*
 * Request sending a Point as two-byte x and y at indices 0 and 1. Its reply, PointRequestResponse,
 * is a different type from the PointResponse used by PointQueryRequest.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.Point;

@InstructionMapping(responseType = { PointRequestResponse.class }, commandCode = {(byte)0xA1,(byte)0x04 })
public class PointRequest extends BaseMessage {


    @InstructionField(name = "X坐标", index = 0, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int x;
    @InstructionField(name = "Y坐标", index = 1, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int y;

    public PointRequest(Point point) {
        this.x = point.getX();
        this.y = point.getY();
    }
}
