/*
 * Swipe decoding failures passed to MsrListener.onDecodeError, each with a fixed code from 1 to 4
 * read through getDecode.
 */
package com.newland.mobjack;

public enum DecodeError {

	DECODE_SWIPE_FAIL(1), DECODE_CRC_ERROR(2), DECODE_COMM_ERROR(3), DECODE_UNKNOWN_ERROR(4);

    private int decode;

    private DecodeError(int decode) {
        this.decode = decode;
    }

    public final int getDecode() {
        return decode;
    }

}
