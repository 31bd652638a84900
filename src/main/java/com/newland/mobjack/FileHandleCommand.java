/*
 * Request carrying only a two-byte file handle, the kind of value
 * FileOpenCommandResponse.getHandle returns, under code {-63, 2}.
 */
package com.newland.mobjack;

@CommandSpec(commandCode = { -63, 2 }, responseClass = FileHandleCommandResponse.class)
public class FileHandleCommand extends BaseMessage {

    public FileHandleCommand(int fileHandle){
        this.fileHandle = fileHandle;
    }

	@FieldSpec(description = "文件句柄", index = 0, maxLength = 2, length = 2, codec = TwoByteIntSerializer.class)
	int fileHandle;

}
