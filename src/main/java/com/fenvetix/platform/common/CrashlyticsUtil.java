/*
 * Forwards a throwable to LogUtil.logThrowable; nothing else is done with it.
 */
package com.fenvetix.platform.common;

import com.fenvetix.foundation.util.LogUtil;

/**
 * 异常记录
 */
public class CrashlyticsUtil {
	public static void logException(Throwable throwable) {
		LogUtil.logThrowable(throwable);
	}
}
