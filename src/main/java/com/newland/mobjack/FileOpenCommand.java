/*
 * Opens a file by name with a one-byte open mode. Fields are written in index order, name first,
 * and the handle in the reply is the value the handle-based commands carry.
 */
package com.newland.mobjack;

@CommandSpec(commandCode = { -63, 1 }, responseClass = FileOpenCommandResponse.class)
public class FileOpenCommand extends BaseMessage {

    public FileOpenCommand(String fileName, int openMode){
        this.fileName = fileName;
        this.openMode = openMode;
    }

	@FieldSpec(description = "文件名称", index = 0, maxLength = 128, codec = StringSerializer.class)
	String fileName;

	@FieldSpec(description = "打开模式", index = 1, maxLength = 1, length = 1, codec = IntegerSerializer.class)
	int openMode;

}
