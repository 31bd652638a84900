/*
 * Asks for readLength bytes from an open handle. The handle is written first and the length
 * second, each two bytes wide, under code {-63, 3}.
 */
package com.newland.mobjack;

@CommandSpec(commandCode = { -63, 3 }, responseClass = FileReadCommandResponse.class)
public class FileReadCommand extends BaseMessage {

    public FileReadCommand(int fileHandle, int readLength){
        this.fileHandle = fileHandle;
        this.readLength = readLength;
    }
	@FieldSpec(description = "文件句柄", index = 0, maxLength = 2, length = 2, codec = TwoByteIntSerializer.class)
	int fileHandle;
	
	@FieldSpec(description = "读取长度", index = 1, maxLength = 2, length = 2, codec = TwoByteIntSerializer.class)
	int readLength;
}
