/*
 * Parses the tag-data reply into an EmvTransInfo with TagDataRequest's packager, passing null as
 * the target.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.emv.EmvTransInfo;

@RecordSpec
public class TagDataResponse extends ResponseMessage {
	@FieldSpec(name = "交易相关数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	private byte[] transData;

	public EmvTransInfo toEmvTransInfo() {
		return (EmvTransInfo) TagDataRequest.packager.parse(transData,
				EmvTransInfo.class, null);
	}
}
