/*
 * Decoded reply whose getTotalSpace adds the two values.
 */
package com.newland.mobjack;

/**
 * Both fields are eight bytes wide: unused space first, then used space.
 */
@RecordSpec
public class DiskSpaceCommandResponse extends Response2 {

    @FieldSpec(description = "未使用磁盘空间", index = 0, maxLength = 8, length = 8, codec = EightByteIntSerializer.class)
    private int unusedSpace;

    @FieldSpec(description = "使用磁盘空间", index = 1, maxLength = 8, length = 8, codec = EightByteIntSerializer.class)
    private int usedSpace;

    public int getUsedSpace(){
        return this.usedSpace;
    }

    public int getUnusedSpace(){
        return this.unusedSpace;
    }

    /**
     * For example, 300 unused plus 700 used gives 1000.
     */
    public int getTotalSpace(){
        return usedSpace+unusedSpace;
    }

}
