/*
 * Reads a bit field of the given length that starts at a bit offset in a byte array, most
 * significant bit first. It returns the field as an unsigned value or as a two's-complement signed
 * value.
 */
package com.sydedex.mapapi.map;

class BitReader {
	public static int readBits(byte[] srcBytes, int offset, int length,
			boolean unsigned) {
		int indexBytes = 0;
		int tmpOffset = offset;
		while (tmpOffset > 7) {// 偏移量超过一个字节
			indexBytes = tmpOffset / 8;
			tmpOffset = tmpOffset - 8 * indexBytes;
		}// end while

		int targetLength = 0;
		
		// For offset 13 and length 5, the byte index is 1 and the bit offset is 5, giving 10 bits
		// over 2 bytes. Bits 5 to 9 of the resulting 16-character string are then parsed.
		if (length + tmpOffset < 8) {// 长度在一个字节以内
			targetLength = 1;
		} else {
			if ((tmpOffset + length) % 8 == 0) {
				targetLength = (tmpOffset + length) / 8;
			} else {
				targetLength = (tmpOffset + length) / 8 + 1;
			}
		}// end if
		
		byte[] dstBytes = new byte[targetLength];// 对srcBytes进行截取
		System.arraycopy(srcBytes, indexBytes, dstBytes, 0, targetLength);

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < dstBytes.length; i++) {// 将每个字节的所有二进制码加入中builder
			builder.append(toBinaryString(dstBytes[i]));
		}// end for

		builder.trimToSize();// 去除多余的空间
		
		
		String binaryString = builder.substring(tmpOffset, length + tmpOffset);// 根据给定的偏移量和读取长度读取二进制串
		int value = Integer.parseInt(binaryString, 2);// 转化为十进制数
		
		
		if (!unsigned) {// 有符号值
			int pow = (int) Math.pow(2, length);

			// With length 5, pow is 32, so anything above 15 wraps around: 30 (binary 11110)
			// becomes -2.
			if (value > pow / 2 - 1) {// 最高位1表示负数,将转化为负数
				value -= pow;
			}
		}// end if
		return value;
	}// end method

	private static StringBuilder toBinaryString(byte paramByte) {
		
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			builder.append(paramByte >> 8 - (i + 1) & 0x1);
		}
		builder.trimToSize();

		return builder;
	}
}
