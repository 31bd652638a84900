/*
 * Stand-in for the Weex SDK's WXUtils, which can't be had here (the Weex engine is served by no
 * registry): reads an attribute value as the type a component wants.
 */
package com.taobao.weex.utils;

public class WXUtils {
    public static String getString(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    public static Boolean getBoolean(Object value, Boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.valueOf("true".equals(value.toString().trim()));
    }

    /** A number or numeric text ("12", "12.5", "12px"); anything else reads as 0. */
    public static int getInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(value).trim().replace("px", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
