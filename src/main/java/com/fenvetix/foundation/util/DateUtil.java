package com.fenvetix.foundation.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * One shared formatter for all callers; applyPattern then format is not atomic, so concurrent
	 * calls can format with another caller's pattern.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat();
	
	public static String formatDate(Date date, String pattern) {
		formatter.applyPattern(pattern);
		return formatter.format(date);
	}
}
