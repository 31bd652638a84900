/*
 * Sends a one-byte operation code followed by a payload of up to 1024 long, under code {28, 1}.
 * The constructor passes operateCode through unchecked.
 */
package com.newland.mobjack;

@CommandSpec(commandCode = { 28, 1 }, responseClass = PkOperateCommandResponse.class)
public class PkOperateCommand extends BaseMessage {

	// OPERATECODE_CLEARALL, OPERATECODE_ADDAPK and OPERATECODE_DELAPK hold 1, 2 and 3.
	private static final int OPERATECODE_CLEARALL = 1;
	private static final int OPERATECODE_ADDAPK = 2;
	private static final int OPERATECODE_DELAPK = 3;

	@FieldSpec(description = "操作码", index = 0, maxLength = 1, length = 1, codec = IntegerSerializer.class)
	private int operateCode;

	public PkOperateCommand(int operateCode, byte[] apkPayload) {
		this.operateCode = operateCode;
		this.pkPayload = apkPayload;
	}

	@FieldSpec(description = "参数", index = 1, maxLength = 1024, codec = BytesCodec.class)
	private byte[] pkPayload;

}
