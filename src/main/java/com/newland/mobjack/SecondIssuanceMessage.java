/*
 * Serializes a SecondIssuanceRequest with its own EMV packager into the only field of message 0x1C
 * 0x06.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.me11.mtype.util.ISOUtils;

/**
 * EMV交易-第二次发卡
 */
@MessageSpec(code = { 0x1C, (byte) 0x06 }, response = SecondIssuanceResponse.class)
public class SecondIssuanceMessage extends BaseMessage {
	@FieldSpec(name = "交易相关数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	private byte[] transData;
	
	// Package-visible so SecondIssuanceResponse parses its reply with this same packager.
	static EmvPackageCodec packager = ISOUtils.newEmvPackager();
	
	public SecondIssuanceMessage(SecondIssuanceRequest data) {
		transData = packager.serialize(data);
	}
	
}
