/*
 * Reply to an input request, carrying a key byte and the entered text as raw bytes. getText
 * decodes those bytes as GBK, and getNumber and getAmount parse that text.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.DeviceRTException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

@ResponseMarker
public class InputResponse extends Response2 {
	@InstructionField(name = "返回的功能键", index = 0, maxLen = 1, minLen = 1, serializer = ByteCodec.class)
	private byte keyCode;
	@InstructionField(name = "字符内容", index = 2, maxLen = 512, serializer = BytesSerializer.class)
	private byte[] data;

	/**
	 * @return the keyCode
	 */
	public byte getKeyCode() {
		return keyCode;
	}

	public BigDecimal getAmount() {
		// Treats the text as minor units, so "1234" becomes 12.34. Text that is not numeric makes
		// BigDecimal throw NumberFormatException, and "1.5" gives 0.015, which setScale(2) without
		// rounding rejects with ArithmeticException.
		return this.getText() == null ? null : new BigDecimal(this.getText()).divide(new BigDecimal("100")).setScale(2);
	}

	public BigDecimal getNumber() {
		String number = this.getText();
		return number == null ? null : new BigDecimal(number);
	}

	public String getText() {
		try {
			return this.data == null ? null : new String(this.data, "gbk");
		} catch (UnsupportedEncodingException e) {
			// Wraps the checked encoding exception in the runtime DeviceRTException, with code
			// -100.
			throw new DeviceRTException(-100, "encoding failed!", e);
		}
	}

}
