/*
 * Converts between epoch milliseconds, Date objects and text. It uses one shared static formatter
 * with the pattern yyyy-MM-dd HH:mm:ss in the default locale, and overloads accept a
 * caller-supplied formatter instead.
 */
package com.galsanex.treefinancetools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的工具类
 * 
 */
public class TimeUtils {

	/**
	 * 日期格式化
	 */
	public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	public static String time2string(long time) {
		return format.format(new Date(time));
	}

	public static String date2string(Date d) {
		return format.format(d);
	}

	/**
	 * Throws ParseException when the text does not match the shared pattern.
	 */
	public static Date string2date(String time) throws ParseException {
		return format.parse(time);
	}

	public static String date2string(Date d, SimpleDateFormat f) {
		return f.format(d);
	}

	public static Date string2date(String time, SimpleDateFormat f) throws ParseException {
		return f.parse(time);
	}

	public static String getNow() {
		return format.format(new Date());
	}

	/**
	 * Returns milliseconds since the epoch for the current moment.
	 */
	public static long getNowLong() {
		return new Date().getTime();
	}
}
