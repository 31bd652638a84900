/*
 * Builds a request with code {0x1a, 0x03} whose fields, in FieldSpec index order, are a one-byte
 * key index, a one-byte mode encoded by DecryptKeyTypeConverter, the input data, the working-key
 * ciphertext and an eight-byte CBC initial value. The reply is parsed as DecryptKeyResult.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.pin.EncryptType;
import com.newland.me11.mtype.module.common.pin.WorkingKey;

@MessageSpec(code = {0x1a, 0x03}, spec = DecryptKeyResult.class)
public class DecryptKeyParam extends BaseMessage {


	@FieldSpec(name = "密钥索引", index = 0, size = 1, length = 1, codec = IntegerSerializer.class)
	private int keyIndex;

	@FieldSpec(name = "解密模式", index = 1, size = 1, length = 1, codec = DecryptKeyTypeConverter.class)
	private EncryptType decryptType;

	@FieldSpec(name = "待加密/验密数据", index = 2, size = 1024, codec = BytesSerializer.class)
	// 待加密数据
	private byte[] input;

	@FieldSpec(name = "(加密密钥)密文", index = 3, size = 24, codec = BytesSerializer.class)
	private byte[] wk;// 加密密钥

	@FieldSpec(name = "CBC的初始值", index = 4, size = 8, length = 8, codec = BytesSerializer.class)
	private byte[] cbcInit;//控制字段

	public DecryptKeyParam(WorkingKey workingKey, EncryptType type,
			               byte[] input, byte[] controlData) {
		this.decryptType = type;
		// keyIndex is set the same way in both branches, and only wk differs. Without an outside
		// working key, wk becomes an empty array rather than null.
		if (workingKey.isUsingOutWK()) {
			this.keyIndex = workingKey.getIndex();
			this.wk = workingKey.getWk();
		} else {
			this.keyIndex = workingKey.getIndex();
			this.wk = new byte[0];
		}
		this.input = input;
		this.cbcInit = controlData;
	}

}
