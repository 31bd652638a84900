package com.fenvetix.foundation.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * One shared formatter for all callers; applyPattern then format run under its lock, so each
	 * call formats with its own pattern.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat();
	
	public static String formatDate(Date date, String pattern) {
		synchronized (formatter) {
			formatter.applyPattern(pattern);
			return formatter.format(date);
		}
	}
}
