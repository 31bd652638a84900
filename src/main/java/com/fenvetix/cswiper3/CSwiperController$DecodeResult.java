/*
 * Kinds of failed card read, each tagged with a fixed integer code from 1 to 4.
 */
package com.fenvetix.cswiper3;

/**
 * 
 * 磁卡读卡器读卡结果
 * 
 */
public enum CSwiperController$DecodeResult
{
	DECODE_SWIPE_FAIL(1),
	DECODE_CRC_ERROR(2),
	DECODE_COMM_ERROR(3),
	DECODE_UNKNOWN_ERROR(4);

	private int code;
	private CSwiperController$DecodeResult(int i)
	{
		this.code = i;
	}
}
