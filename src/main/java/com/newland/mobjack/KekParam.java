/*
 * Request with code {0x1a, 0x02} that sends, in this order, a KEK use type, a main key index, the
 * key data and a main key index used for transport. The reply is KekResult.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.KekUsingType;

@MessageSpec(code = { 0x1a, 0x02 }, spec = KekResult.class)
public class KekParam extends BaseMessage {

	@FieldSpec(name = "KEKIndex", index = 0, size = 1, length = 1, codec = KekUsingTypeConverter.class)
	private KekUsingType KEKIndex;

	@FieldSpec(name = "主密钥索引", index = 1, size = 1, length = 1, codec = IntegerSerializer.class)
	private int mainKeyIndex;

	@FieldSpec(name = "密钥数据", index = 2, size = 1024, codec = BytesSerializer.class)
	private byte[] data;

	@FieldSpec(name = "主密钥索引[作为传输密钥]", index = 3, size = 1, length = 1, codec = IntegerSerializer.class)
	private int transportKeyIndex;

	// This form leaves transportKeyIndex at its default 0, and field 3 still carries that value.
	public KekParam(KekUsingType type, int mainKeyIndex, byte[] data) {
		this.KEKIndex = type;
		this.mainKeyIndex = mainKeyIndex;
		this.data = data;
	}
	
	public KekParam(KekUsingType type, int mainKeyIndex, byte[] data, int transportKeyIndex) {
		this.KEKIndex = type;
		this.mainKeyIndex = mainKeyIndex;
		this.data = data;
		this.transportKeyIndex = transportKeyIndex;
	}
	
	
}
