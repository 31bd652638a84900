/*
 * Holds the reply to EncryptDataParam. Unlike the other result types here, its answer code at
 * index 1 is a single byte read by IntegerSerializer, followed by the result bytes.
 */
package com.newland.mobjack;

@RecordSpec
public class EncryptDataResult extends Response2 {

	@FieldSpec(name = "主密钥索引", index = 0, size = 1, length = 1, codec = IntegerSerializer.class)
	private int keyIndex;

	@FieldSpec(name = "应答码", index = 1, size = 1, length = 1, codec = IntegerSerializer.class)
	private int answerCode;

	@FieldSpec(name = "加密后的密码", index = 2, size = 1024, codec = BytesSerializer.class)
	private byte[] encryptedPassword;

	public int getKeyIndex() {
		return keyIndex;
	}

	public int getAnswerCode() {
		return answerCode;
	}

	public byte[] getEncryptedPassword() {
		return encryptedPassword;
	}
}
