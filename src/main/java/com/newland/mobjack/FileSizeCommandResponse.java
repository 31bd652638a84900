/*
 * Reply whose eight-byte length field is decoded into an int and returned by getFileLength.
 */
package com.newland.mobjack;

@RecordSpec
public class FileSizeCommandResponse extends Response2 {

    @FieldSpec(description = "文件长度", index = 0, maxLength = 8, length = 8, codec = EightByteIntSerializer.class)
    int fileLength;

    public int getFileLength(){
        return this.fileLength;
    }
}
