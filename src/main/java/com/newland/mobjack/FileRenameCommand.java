/*
 * Renames a file. The old name is written before the new one because of their index values 0 and
 * 1, each with a maxLength of 128, under code 0xC1 0x09.
 */
package com.newland.mobjack;

@CommandSpec(commandCode = {(byte)0xc1, 0x09}, responseClass = FileRenameCommandResponse.class)
public class FileRenameCommand extends BaseMessage {

    public FileRenameCommand(String oldFileName, String newFileName){
        this.oldFileName = oldFileName;
        this.newFileName = newFileName;
    }

    @FieldSpec(description = "原文件名", index = 0, maxLength = 128, codec = StringSerializer.class)
    String oldFileName;

    @FieldSpec(description = "新文件名", index = 1, maxLength = 128, codec = StringSerializer.class)
    String newFileName;

}
