/*
 * Reply whose single two-byte field gives the pointer position through getPointerPosition.
 */
package com.newland.mobjack;

@RecordSpec
public class FilePositionCommandResponse extends Response2 {

    @FieldSpec(description = "指针位置", index = 0, maxLength = 2, length = 2, codec = TwoByteIntSerializer.class)
    int pointerPosition;

    public int getPointerPosition(){
        return this.pointerPosition;
    }
}
