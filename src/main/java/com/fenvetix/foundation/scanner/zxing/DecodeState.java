/*
 * Names two ways of handling a decoded result, NONE and ZXING_LINK.
 */
package com.fenvetix.foundation.scanner.zxing;

/**
 * 扫描结果的处理方式
 */
public enum DecodeState {
	NONE, ZXING_LINK
}
