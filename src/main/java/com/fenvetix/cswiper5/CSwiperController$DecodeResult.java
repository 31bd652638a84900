/*
 * Outcome of a failed card read, stored in controller.decodeResult by decodeCard.
 */
package com.fenvetix.cswiper5;

/**
 * 磁卡读卡器读卡结果
 */
public enum CSwiperController$DecodeResult {
    DECODE_SWIPE_FAIL, DECODE_CRC_ERROR, DECODE_COMM_ERROR, DECODE_UNKNOWN_ERROR, DECODE_RESULT_MAX
}
