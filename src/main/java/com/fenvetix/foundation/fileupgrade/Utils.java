/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.fenvetix.foundation.fileupgrade;

public class Utils {
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}
}
