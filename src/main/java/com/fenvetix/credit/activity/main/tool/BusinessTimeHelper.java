/*
 * Checks the business hours from the device's local clock and counts whole days until a timestamp.
 */
package com.fenvetix.credit.activity.main.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 营业时间(每天 9:00 至 21:00, 与提示文字 business_time 一致)和日期差
 */
public class BusinessTimeHelper {
	private static final int OPEN_HOUR = 9;
	private static final int CLOSE_HOUR = 21;

	public static boolean isBusinessTime() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The closing hour is excluded, so 20:59 is inside business hours and 21:00 is not.
		return hour >= OPEN_HOUR && hour < CLOSE_HOUR;
	}

	/**
	 * 从现在到 time ("yyyy-MM-dd HH:mm:ss") 的整天数, 已过去为负; 不能解析时为 0
	 */
	public static long getDayDiff(String time) {
		try {
			long target = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
			// The division truncates toward zero. For example, 36 hours ahead gives 1, 36 hours
			// past gives -1, and 12 hours either way gives 0.
			return (target - System.currentTimeMillis()) / (24L * 60 * 60 * 1000);
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}
}
