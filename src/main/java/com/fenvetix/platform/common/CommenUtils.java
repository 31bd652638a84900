/*
 * Static validators: both phone checks delegate to PhoneNumberUtil.isValidMobile, and
 * isValidIdCard checks the 15- and 18-character ID number formats.
 */
package com.fenvetix.platform.common;

import com.fenvetix.foundation.util.PhoneNumberUtil;

/**
 * 手机号、身份证号校验
 */
public class CommenUtils {

	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECK_CODES = "10X98765432";

	public static boolean isValidPhone(String phone) {
		return PhoneNumberUtil.isValidMobile(phone);
	}

	public static boolean isPhoneNumber(String phone) {
		return PhoneNumberUtil.isValidMobile(phone);
	}

	/**
	 * 18 位身份证号: 17 位数字 + 校验码(GB 11643); 15 位老号码: 全数字
	 */
	public static boolean isValidIdCard(String id) {
		if (id == null) {
			return false;
		}
		// Surrounding spaces and a lowercase x as the last character are accepted.
		id = id.trim().toUpperCase();
		if (id.length() == 15) {
			return id.matches("\\d{15}");
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be 'X'.
		return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
	}
}
