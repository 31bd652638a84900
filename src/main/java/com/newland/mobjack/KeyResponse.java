/*
 * Reply carrying one key code, read as a one-byte integer.
 */
package com.newland.mobjack;

@ResponseMarker
public class KeyResponse extends Response2 {
    @InstructionField(name = "键值", index = 0, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private int keyCode;

    public int getKeyCode() {return keyCode;}
}
