/*
 * Request carrying a two-byte file handle under code 0xC1 0x0A, answered with the current pointer
 * position.
 */
package com.newland.mobjack;

@CommandSpec(commandCode={(byte)0xc1, 0x0a}, responseClass=FilePositionCommandResponse.class)
public class FilePositionCommand extends BaseMessage {

    public FilePositionCommand(int fileHandle){
        this.fileHandle = fileHandle;
    }

    @FieldSpec(description = "文件句柄", index = 0, maxLength = 2, length = 2, codec = TwoByteIntSerializer.class)
    int fileHandle;

}
