/*
 * Reply holding the ATR as raw bytes, at most 200, read by BytesSerializer; getAtr returns the
 * stored array.
 */
package com.newland.mobjack;

@ResponseMarker
public class IccPowerOnResponse extends Response2 {

    @InstructionField(name = "ATR", index = 0, maxLen = 200, serializer = BytesSerializer.class)
    private byte[] atr;

    /**
     * @return the atr
     */
    public byte[] getAtr() {
        return atr;
    }
}
