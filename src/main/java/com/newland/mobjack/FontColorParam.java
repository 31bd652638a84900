/*
 * Request with code {-95, 0x0D} that sends a two-byte color encoded by ColorCodec, followed by the
 * caller's one-byte mode value through ByteCodec.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.Color;

@MessageSpec(code = {-95, 0x0D}, spec = FontColorParamSpec.class)
public class FontColorParam extends BaseMessage {

	@FieldSpec(name = "颜色值", index = 0, size = 2, length = 2, codec = ColorCodec.class)
	private Color color;// 颜色

	@FieldSpec(name = "字体颜色模式", index = 1, size = 1, length = 1, codec = ByteCodec.class)
	private byte type;// 模式

	public FontColorParam(Color color, byte type) {
		this.color = color;
		this.type = type;
	}
}
