/*
 * Holds the reply to EncryptKeyParam: a one-byte key index, a two-byte answer code read by
 * TwoByteIntSerializer, then the result bytes, each returned by a plain getter.
 */
package com.newland.mobjack;

@RecordSpec
public class EncryptKeyResult extends Response2 {

	@FieldSpec(name = "主密钥索引", index = 0, size = 1, length = 1, codec = IntegerSerializer.class)
	private int keyIndex;

	@FieldSpec(name = "应答码", index = 1, size = 2, length = 2, codec = TwoByteIntSerializer.class)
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
