/*
 * Serializes EmvTransactionData with a static EMV packager into the only field of message 0x1C
 * 0x05.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.util.ISOUtils;

/**
 * EMV交易
 */
@MessageSpec(code = { 0x1C, (byte) 0x05 }, response = TransactionResponse.class)
public class TransactionRequest extends BaseMessage {
	@FieldSpec(name = "交易相关数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	private byte[] transData;
	
	// Package-visible; TransactionResponse parses its reply with this same packager.
	static EmvPackageCodec packager = ISOUtils.newEmvPackager();
	
	public TransactionRequest(EmvTransactionData transactionData) {
		transData = packager.serialize(transactionData);
	}
	
}
