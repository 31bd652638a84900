/*
 * Wraps negotiation bytes from the caller, up to 1024, as the only field of message 0x1C 0x09,
 * with no encoding applied.
 */
package com.newland.mobjack;

/**
 * 银行卡协商
 */
@MessageSpec(code = { 0x1C, (byte) 0x09 }, response = NegotiationResponse.class)
public class NegotiationRequest extends BaseMessage {
	@FieldSpec(name = "协商数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	private byte[] data;

	public NegotiationRequest(byte[] data) {
		this.data = data;
	}

}
