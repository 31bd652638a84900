/*
 * Moves the position of an open handle. It writes, in index order, a two-byte handle, a two-byte
 * offset and a one-byte seek mode under code 0xC1 0x05. The caller must choose the seekMode value,
 * since this class does not check it.
 */
package com.newland.mobjack;

@CommandSpec(commandCode={(byte)0xc1, 0x05}, responseClass=FileSeekCommandResponse.class)
public class FileSeekCommand extends BaseMessage {

    public FileSeekCommand(int fileHandle, int offset, int seekMode){
        this.fileHandle = fileHandle;
        this.offset = offset;
        this.seekMode = seekMode;
    }

    @FieldSpec(description = "文件句柄", index = 0, maxLength = 2, length = 2, codec = TwoByteIntSerializer.class)
    int fileHandle;

    @FieldSpec(description = "位移数", index = 1, maxLength = 2, length = 2, codec = TwoByteIntSerializer.class)
    int offset;

    @FieldSpec(description = "偏移模式", index = 2, maxLength = 1, length = 1, codec = IntegerSerializer.class)
    int seekMode;
}
