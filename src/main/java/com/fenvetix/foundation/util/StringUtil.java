/*
 * Static string checks and transforms: blank tests that treat the literal "null" as blank,
 * masking, separator removal, character-class tests, checks for repeated or sequential characters,
 * a random five-digit string and two-decimal amount formatting.
 */
package com.fenvetix.foundation.util;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    private static String asciiChars;

    private static String reversedAsciiChars;

    static {
        // Builds the printable ASCII run from '!' (33) to '~' (126) once at class load;
        // isSimpleSequence searches it and its reverse.
        asciiChars = "";
        int index = 33;
        for (; index < 127; index++) {
            asciiChars = asciiChars
                    + String.valueOf(Character.toChars(index))
                    .charAt(0);
        }
        reversedAsciiChars = new StringBuilder(asciiChars).reverse().toString();
    }

    public static boolean isNotBlank(String text) {
        return text != null && !"".equals(text.trim()) && !"null".equals(text.trim());
    }

    public static boolean isBlank(String text) {
        return !isNotBlank(text);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String trimOrEmpty(String text) {
        return text == null || text.equals("null") ? "" : text.trim();
    }

    /**
     * 第4~7位字符置为*
     */
    public static String maskMiddle(String text) {
        // Needs at least 7 characters: "13812345678" becomes "138****5678", while shorter or blank
        // text comes back unchanged.
        if (!isBlank(text) && 6 <= text.length() - 1) {
            StringBuilder temp = new StringBuilder();
            char txtArr[] = text.toCharArray();
            for (int i = 0; i < txtArr.length; i++) {
                if (i >= 3 && i <= 6) {
                    temp.append("*");
                } else {
                    temp.append(txtArr[i]);
                }
            }
            return temp.toString();
        }
        return text;
    }

    public static String removeSeparators(String originStr) {
        if (originStr == null) {
            return "";
        } else {
            // For example, "138 1234-5678" gives "13812345678".
            return originStr.replaceAll(" ", "").replaceAll("-", "").replaceAll(",", "");
        }
    }

    public static boolean isDigits(String text) {
        // The * lets the empty string match, so "" counts as digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(text);
        return isNum.matches();
    }

    public static boolean isAlphabetic(String text) {
        return text.matches("[a-zA-Z]+");
    }

    public static boolean hasRepeatedSixChars(String text) {
        int index = 0;
        boolean result = false;
        // Slides a six-character window looking for one repeated character: "ab111111" is true at
        // index 2, and strings shorter than six are false.
        while (index < text.length() && text.length() - index >= 6) {
            String chg = text.substring(index, index + 1);
            String chgTemp = "";
            for (int count = 0; count < 6; count++) {
                chgTemp = chgTemp.concat(chg);
            }
            if (result = text.substring(index, index + 6).equals(chgTemp)) {
                break;
            }
            index++;
        }
        return result;
    }

    public static boolean isSimpleSequence(String text) {
        if (text.matches("((\\d)|([a-z])|([A-Z]))+")) {
            // The text must be only letters and digits and form a contiguous run in ASCII order or
            // its reverse: "abc", "CBA" and "789" are true, "135" is false.
            return asciiChars.contains(text) || reversedAsciiChars.contains(text);
        } else {
            return false;
        }
    }

    public static String randomFiveDigits() {
        double value = new Random().nextDouble() + 1;
        // The value lies in [100000, 200000), so dropping the leading 1 leaves five digits:
        // nextDouble 0.5 gives "150000.0" and then "50000".
        return String.valueOf(value * Math.pow(10, 5)).substring(1, 6);
    }

    /**
     * 金额保留两位小数, 如 "1234.5" 为 "1234.50"; 不是数字时原样返回
     */
    public static String formatAmount(String amount) {
        try {
            // HALF_UP turns "2.345" into "2.35". A null amount throws on trim and is returned as
            // null.
            return new java.math.BigDecimal(amount.trim()).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return amount;
        }
    }
}
