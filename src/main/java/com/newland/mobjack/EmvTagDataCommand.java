/*
 * Sends a TerminalConfig as tag data. The constructor serializes the config into the single field,
 * using the same command code {28, 3} that TagDataCommand uses for caller-built bytes.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.emv.TerminalConfig;
import com.newland.me11.mtype.util.ISOUtils;

@CommandSpec(commandCode = { 28, 3 }, responseClass = EmvTagDataCommandResponse.class)
public class EmvTagDataCommand extends BaseMessage {

	@FieldSpec(description = "标签数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	private byte[] tagData;

	// Static and built once by ISOUtils.newEmvPackager, so every instance shares this packager.
	private static final EmvPackageCodec packager = ISOUtils.newEmvPackager();

	public EmvTagDataCommand(TerminalConfig config) {
		this.tagData = packager.serialize(config);
	}


}
