/*
 * Exposes the negotiation reply's payload as the raw bytes it was decoded into.
 */
package com.newland.mobjack;

@RecordSpec
public class NegotiationResponse extends ResponseMessage {
	/** 返回数据 */
	@FieldSpec(name = "返回数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	private byte[] data;

	public byte[] getData() {
		return data;
	}
}
