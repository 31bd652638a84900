/*
 * Converts 16-bit samples to bytes, two per sample, low byte first.
 */
package com.fenvetix.cswiper5.util;

public class StringUtil {
	// 将short采样按小端序转换为字节数组
	public static byte[] toBytes(short[] shortSamples) {
		byte[] byteSamples = new byte[shortSamples.length * 2];

		for (int i = 0; i < shortSamples.length; i++) {
			short shortSample = shortSamples[i];
			byte[] tmp = new byte[2];
			tmp[0] = (byte) (shortSample & 0xff);
			// e.g. -2, which is 0xFFFE, yields FE then FF.
			tmp[1] = (byte) ((shortSample & 0xff00) >> 8);
			byteSamples[i * 2] = tmp[0];
			byteSamples[i * 2 + 1] = tmp[1];
		}
		
		return byteSamples;
	}
}
