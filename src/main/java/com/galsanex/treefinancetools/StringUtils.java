package com.galsanex.treefinancetools;

/**
 * 字符串工具
 */
public class StringUtils {

    /** null, or nothing but whitespace */
    public static boolean isTrimBlank(String text) {
        // trim drops only characters up to U+0020, so a no-break space counts as text.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotTrimBlank(String text) {
        return !isTrimBlank(text);
    }

    /** not null and not empty (whitespace counts as text) */
    public static boolean isNotBlank(String text) {
        return text != null && text.length() > 0;
    }
}
