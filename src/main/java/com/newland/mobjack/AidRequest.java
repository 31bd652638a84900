/*
 * Builds AID maintenance requests under message code 0x1C 0x02. Each factory pairs a one-byte
 * operation code with AID bytes. Clearing sends an empty payload. Adding serializes the whole
 * AIDConfig with the shared EMV packager. Deleting serializes a blank config that carries only the
 * given identifier.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.DeviceInvokeException;
import com.newland.me11.mtype.module.common.emv.AIDConfig;
import com.newland.me11.mtype.util.ISOUtils;

import java.lang.reflect.Constructor;

/**
 * AID操作
 */
@MessageSpec(code = { 0x1C, 0x02 }, response = AidResponse.class)
public class AidRequest extends BaseMessage {
	@FieldSpec(name = "操作码", index = 0, maxLength = 1, minLength = 1, codec = IntegerSerializer.class)
	private int operateCode;
	@FieldSpec(name = "AID数据", index = 1, maxLength = 1024, codec = BytesCodec.class)
	private byte[] pkAID;

	// One packager serves all three factories; being static, it is created once when the class
	// loads.
	private static final EmvPackageCodec packager = ISOUtils.newEmvPackager();

	/** 操作码：清空全部 */
	private static final int OPERATECODE_CLEARALL = 0x01;
	/** 操作码：添加AID */
	private static final int OPERATECODE_ADDAID = 0x02;
	/** 操作码：删除AID */
	private static final int OPERATECODE_DELAID = 0x03;

	private AidRequest(final int operateCode, final byte[] aid) {
		this.operateCode = operateCode;
		this.pkAID = aid;
	}

	public static AidRequest clearAll() {
		// Clear-all names no AID, so the payload is a zero-length array rather than null.
		return new AidRequest(OPERATECODE_CLEARALL, new byte[] {});
	}

	public static AidRequest addAid(final AIDConfig aid) {
		final byte[] data = packager.serialize(aid);
		return new AidRequest(OPERATECODE_ADDAID, data);
	}

	public static AidRequest deleteAid(final byte[] rid) {
		final AIDConfig aid = newAidConfig();
		aid.setAid(rid);
		final byte[] aidData = packager.serialize(aid);
		return new AidRequest(OPERATECODE_DELAID, aidData);
	}

	// The no-argument AIDConfig constructor is reached by reflection so a blank config can be
	// filled; any failure becomes a DeviceInvokeException.
	private static AIDConfig newAidConfig() {
		try {
			final Constructor<AIDConfig> constructor = AIDConfig.class
					.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (final Exception e) {
			throw new DeviceInvokeException(
					"failed to create new instance of : AIDConfig!");
		}
	}
}
