/*
 * Sends caller-built tag bytes unchanged under code {28, 3}, the same code EmvTagDataCommand uses
 * with a serialized TerminalConfig.
 */
package com.newland.mobjack;

@CommandSpec(commandCode = { 28, 3 }, responseClass = TagDataCommandResponse.class)
public class TagDataCommand extends BaseMessage {

    public TagDataCommand(byte[] tagData) {
        this.tagData = tagData;
    }

	@FieldSpec(description = "标签数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	private byte[] tagData;

}
