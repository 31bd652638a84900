/*
 * Holds raw EMV reply bytes and parses them on demand into either a new EmvCardInfo or an
 * EmvTransInfo. Parsing uses the packager owned by TransactionTagsRequest.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.emv.EmvCardInfo;
import com.newland.me11.mtype.module.common.emv.EmvTransInfo;

/**
 * EMV交易查询返回包数据实体
 */
@RecordSpec
public final class EmvCardInfoResponse extends ResponseMessage {

	@FieldSpec(name = "交易相关数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	private byte[] transData;

	public final EmvCardInfo toEmvCardInfo() {
		return (EmvCardInfo) TransactionTagsRequest.emvpackager.parse(
				transData, EmvCardInfo.class, null);
	}

	/**
	 * 转换参数数据到EmvTransInfo
	 * 
	 * @return 转换结果
	 */
	public final EmvTransInfo toEmvTransInfo(EmvTransInfo transInfo) {
		// The caller's transInfo goes to parse as the third argument, where toEmvCardInfo passes
		// null.
		return (EmvTransInfo) TransactionTagsRequest.emvpackager.parse(
				transData, EmvTransInfo.class, transInfo);
	}
}
