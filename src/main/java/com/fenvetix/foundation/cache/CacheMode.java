/*
 * Maps an integer to a mode by ordinal: 0 is MEMORY, 1 is PERSISTENT, and any other value throws
 * ArrayIndexOutOfBoundsException.
 */
package com.fenvetix.foundation.cache;

/**
 * 缓存方式: 0 只在内存中(进程结束即失效), 1 保存到本地(重启应用后仍可读取)
 */
public enum CacheMode {
	MEMORY, PERSISTENT;

	public static CacheMode of(int mode) {
		return values()[mode];
	}
}
