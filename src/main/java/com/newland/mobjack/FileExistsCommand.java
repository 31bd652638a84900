/*
 * Request carrying one file name, with a maxLength of 128, under code 0xC1 0x08, answered by
 * FileExistsCommandResponse.
 */
package com.newland.mobjack;

@CommandSpec(commandCode={(byte)0xc1, 0x08}, responseClass=FileExistsCommandResponse.class)
public class FileExistsCommand extends BaseMessage {

    public FileExistsCommand(String fileName){
        this.fileName = fileName;
    }

    @FieldSpec(description = "文件名称", index = 0, maxLength = 128, codec = StringSerializer.class)
    String fileName;

}
