/*
 * Reply to PointQueryRequest carrying two-byte x and y coordinates; toPoint wraps them in a new
 * Point, and the getters return them one at a time.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.Point;

@ResponseMarker
public class PointResponse extends Response2 {
    @InstructionField(name = "X坐标", index = 0, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int x;
    @InstructionField(name = "Y坐标", index = 1, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int y;

    public Point toPoint() {
        return new Point(this.x, this.y);
    }

    /**
     * 获取X坐标
     *
     * @return X坐标
     */
    public int getX() {
        return this.x;
    }

    /**
     * 获取Y坐标
     *
     * @return Y坐标
     */
    public int getY() {
        return this.y;
    }
}
