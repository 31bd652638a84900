/*
 * Request with code {0x1D, 0x02} that sends the blink count, the LED color and the blink interval.
 * The reply is the field-less LedBlinkParamSpec.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.Color;

@MessageSpec(code = {0x1D, 0x02}, spec = LedBlinkParamSpec.class)
public class LedBlinkParam extends BaseMessage {

	// These fields are package-private, unlike the other requests, and each has a size of one
	// byte.
	@FieldSpec(name = "闪烁次数", index = 0, size = 1, length = 1, codec = IntegerSerializer.class)
	int blinkCount;

	@FieldSpec(name = "指示灯颜色", index = 1, size = 1, length = 1, codec = ByteCodec.class)
	Color blinkColor;

	@FieldSpec(name = "闪烁时间间隔", index = 2, size = 1, length = 1, codec = IntegerSerializer.class)
	int blinkInterval;

	public LedBlinkParam(int blinkCount, Color blinkColor, int blinkInterval) {
		this.blinkCount = blinkCount;
		this.blinkColor = blinkColor;
		this.blinkInterval = blinkInterval;
	}
}
