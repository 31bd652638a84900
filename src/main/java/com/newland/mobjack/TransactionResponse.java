/*
 * Keeps the raw transaction reply bytes and parses them into an EmvTransInfo with
 * TransactionRequest's packager.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.emv.EmvTransInfo;

@RecordSpec
public final class TransactionResponse extends ResponseMessage {

	@FieldSpec(name = "交易相关数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	private byte[] params;

	/**
	 * 转换参数数据到EmvTransInfo
	 * 
	 * @return 转换结果
	 */
	public final EmvTransInfo toEmvTransInfo(EmvTransInfo transInfo) {
		// The caller's transInfo goes to parse as the target object.
		return (EmvTransInfo) TransactionRequest.packager.parse(params,
                EmvTransInfo.class, transInfo);
	}

}
