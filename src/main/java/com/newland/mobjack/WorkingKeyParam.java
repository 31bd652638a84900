/*
 * Request with code {0x1a, 0x05} that carries, in this order, a working key type, the main key
 * index, the working key index and up to 24 key bytes. The reply is WorkingKeyResult.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.WorkingKeyType;

@MessageSpec(code = { 0x1a, 0x05 }, spec = WorkingKeyResult.class)
public class WorkingKeyParam extends BaseMessage {

	@FieldSpec(name = "密钥类型", index = 0, size = 1, length = 1, codec = WorkingKeyTypeConverter.class)
	private WorkingKeyType type;

	@FieldSpec(name = "主密钥索引", index = 1, size = 1, length = 1, codec = IntegerSerializer.class)
	private int mainKeyIndex;

	@FieldSpec(name = "工作密钥索引", index = 2, size = 1, length = 1, codec = IntegerSerializer.class)
	private int workingKeyIndex;

	@FieldSpec(name = "密钥", index = 3, size = 24, codec = BytesSerializer.class)
	private byte[] data;

	public WorkingKeyParam(WorkingKeyType type, int mainKeyIndex,
			int workingKeyIndex, byte[] data) {
		this.type = type;
		this.mainKeyIndex = mainKeyIndex;
		this.workingKeyIndex = workingKeyIndex;
		this.data = data;
	}

}
