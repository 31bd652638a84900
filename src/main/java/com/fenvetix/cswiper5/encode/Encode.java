/*
 * Only reports a size, which PlayThread adds to its silence padding length.
 */
package com.fenvetix.cswiper5.encode;

/**
 * 用于播报
 * 字节转为音频播报
 */
public abstract class Encode {
	public abstract int getSize();
}
