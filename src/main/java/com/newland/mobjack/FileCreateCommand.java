/*
 * Request carrying one file name, written by StringSerializer with a maxLength of 128, under code
 * 0xC1 0x07.
 */
package com.newland.mobjack;

@CommandSpec(commandCode={(byte)0xc1, 0x07}, responseClass=FileCreateCommandResponse.class)
public class FileCreateCommand extends BaseMessage {

    public FileCreateCommand(String fileName){
        this.fileName = fileName;
    }

    @FieldSpec(description = "文件名称", index = 0, maxLength = 128, codec = StringSerializer.class)
    String fileName;

}
