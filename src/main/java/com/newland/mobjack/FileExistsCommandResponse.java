/*
 * Reply with one BooleanCodec field, read through isExists, telling whether the named file exists.
 */
package com.newland.mobjack;

@RecordSpec
public class FileExistsCommandResponse extends Response2 {

    @FieldSpec(description = "文件存在标志", index = 0, maxLength = 1, codec = BooleanCodec.class)
    boolean exists;

    public boolean isExists(){
        return this.exists;
    }

}
