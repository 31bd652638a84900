/*
 * Serializes a TagData element with the EMV packager into the only field of message 0x1C 0x08.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.util.ISOUtils;

@MessageSpec(code = { 0x1C, (byte) 0x08 }, response = TagDataResponse.class)
public class TagDataRequest extends BaseMessage {
	@FieldSpec(name = "标签数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	private byte[] tagData;

	// Shared with TagDataResponse, which parses the reply with it.
	static final EmvPackageCodec packager = ISOUtils.newEmvPackager();

	public TagDataRequest(TagData element) {
		this.tagData = packager.serialize(element);
	}
}
