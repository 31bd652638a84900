/*
 * Asks for a file's size by name, with a maxLength of 128, under code {-63, 6}.
 */
package com.newland.mobjack;

@CommandSpec(commandCode = { -63, 6 }, responseClass = FileSizeCommandResponse.class)
public class FileSizeCommand extends BaseMessage {

    public FileSizeCommand(String fileName){
        this.fileName = fileName;

    }
    @FieldSpec(description = "文件名称", index = 0, maxLength = 128, codec = StringSerializer.class)
    String fileName;

}
