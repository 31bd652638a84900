/*
 * Builds a request with code {0x1a, 0x03} for data encryption. Its fields, in FieldSpec index
 * order, are the key index, the mode from EncryptDataTypeConverter, the input, the working-key
 * ciphertext and the CBC initial value. The reply type is EncryptDataResult.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.EncryptType;
import com.newland.me11.mtype.module.common.pin.WorkingKey;

@MessageSpec(code = {0x1a, 0x03}, spec = EncryptDataResult.class)
public class EncryptDataParam extends BaseMessage {

	@FieldSpec(name = "密钥索引", index = 0, size = 1, length = 1, codec = IntegerSerializer.class)
	private int keyIndex;

	@FieldSpec(name = "加密模式", index = 1, size = 1, length = 1, codec = EncryptDataTypeConverter.class)
	private EncryptType encryptType;
	
	@FieldSpec(name = "待加密/验密数据", index = 2, size = 1024, codec = BytesSerializer.class)// 待加密数据
	private byte[] input;

	@FieldSpec(name = "(加密密钥)密文", index = 3, size = 24, codec = BytesSerializer.class)
	private byte[] wk;// 加密密钥

	@FieldSpec(name = "CBC的初始值", index = 4, size = 8, length = 8, codec = BytesSerializer.class)
	private byte[] cbcInit;// 控制字段

	// Unlike EncryptKeyParam, this constructor takes wk from the working key directly, without
	// checking isUsingOutWK.
	public EncryptDataParam(WorkingKey workingKey, EncryptType type, byte[] input,
			byte[] controlData) {
		this.keyIndex = workingKey.getIndex();
		this.encryptType = type;
		this.input = input;
		this.wk = workingKey.getWk();
		this.cbcInit = controlData;
	}

}
