/*
 * Builds CA public key maintenance requests under message code 0x1C 0x01. Each factory fills a
 * CAPublicKey, serializes it with the shared EMV packager and pairs the bytes with a one-byte
 * operation code. Clearing carries only the RID. Deleting carries the RID and index. Adding sets
 * the RID on a key the caller supplies.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.DeviceInvokeException;
import com.newland.me11.mtype.module.common.emv.CAPublicKey;
import com.newland.me11.mtype.util.ISOUtils;

import java.lang.reflect.Constructor;

/**
 * 公钥操作
 */
@MessageSpec(code = { 0x1C, 0x01 }, response = CapkResponse.class)
public class CapkRequest extends BaseMessage {

	/** 操作码：清空全部 */
	private static final int OPERATECODE_CLEARALL = 0x01;
	/** 操作码：添加公钥 */
	private static final int OPERATECODE_ADDCAPK = 0x02;
	/** 操作码：删除公钥 */
	private static final int OPERATECODE_DELCAPK = 0x03;

	/* 公钥包 */
	@FieldSpec(name = "操作码", index = 0, maxLength = 1, minLength = 1, codec = IntegerSerializer.class)
	private int operateCode;
	@FieldSpec(name = "参数", index = 1, maxLength = 1024, codec = BytesCodec.class)
	private byte[] pkPayload;

	private static final EmvPackageCodec packager = ISOUtils.newEmvPackager();

	protected CapkRequest(final int operateCode, final byte[] pkPayload) {
		this.operateCode = operateCode;
		this.pkPayload = pkPayload;
	}

	// Reflection reaches the no-argument constructor so a blank key can be built; any failure is
	// rethrown as DeviceInvokeException.
	private static CAPublicKey newCapPublicKey() {
		try {
			Constructor<CAPublicKey> cons = CAPublicKey.class
					.getDeclaredConstructor();
			cons.setAccessible(true);
			return cons.newInstance();
		} catch (Exception e) {
			throw new DeviceInvokeException(
					"failed to create new instance of : CAPublicKey!");
		}
	}

	/**
	 * 清空指定的公钥
	 */
	public static CapkRequest clearCapk(byte[] rid) {
		CAPublicKey pk = newCapPublicKey();
		pk.setRid(rid);
		final byte[] pkBytes = packager.serialize(pk);
		// Sent with operation code 0x01 and a key holding only the RID.
		return new CapkRequest(OPERATECODE_CLEARALL, pkBytes);

	}

	/**
	 * 删除指定的公钥
	 */
	public static CapkRequest deleteCapk(final byte[] rid, final int index) {
		final CAPublicKey pk = newCapPublicKey();
		pk.setRid(rid);
		// With the RID, the index picks the single key to remove.
		pk.setIndex(index);
		final byte[] pkBytes = packager.serialize(pk);
		return new CapkRequest(OPERATECODE_DELCAPK, pkBytes);
	}

	/**
	 * 添加指定公钥
	 */
	public static CapkRequest addCapk(final byte[] rid, CAPublicKey pk) {
		// Changes the caller's key in place: its RID is overwritten before serializing.
		pk.setRid(rid);
		final byte[] pkBytes = packager.serialize(pk);
		return new CapkRequest(OPERATECODE_ADDCAPK, pkBytes);
	}
}
