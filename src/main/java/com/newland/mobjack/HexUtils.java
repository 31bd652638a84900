/*
 * Static helpers that convert between byte arrays and hexadecimal or decimal text. The encoders
 * write two lower-case digits per byte, and the parser accepts either case but returns null on bad
 * input instead of throwing.
 */
package com.newland.mobjack;

public final class HexUtils {
    HexUtils() {
    }

    /**
     * Returns -1 for any character outside 0-9, a-f and A-F, which hexToBytes treats as invalid;
     * 'B' gives 11.
     */
    public static byte hexCharToNibble(char ch) {
        if ('0' <= ch && ch <= '9')
            return (byte) (ch - '0');
        else if ('a' <= ch && ch <= 'f')
            return (byte) (ch - 'a' + 10);
        else if ('A' <= ch && ch <= 'F') return (byte) (ch - 'A' + 10);
        return -1;
    }

    public static String bytesToHex(byte[] b) {

        StringBuilder stringBuilder = new StringBuilder();
        for (byte b1 : b) {
            // Masking with 0xff stops sign extension, so byte -1 gives "ff" and not "ffffffff"; a
            // value under 16, such as 5, becomes "05".
            String tmph = Integer.toHexString(b1 & 0xff);
            if (tmph.length() < 2) tmph = "0" + tmph;
            stringBuilder.append(tmph);
        }
        return stringBuilder.toString();
    }

    /**
     * Both bounds are inclusive, so from 2 and to 4 copies three bytes.
     */
    public static String bytesToHexRange(byte[] b, int from, int to) {
        byte[] b2 = new byte[to - from + 1];
        System.arraycopy(b, from, b2, 0, b2.length);
        return bytesToHex(b2);
    }

    public static byte[] hexToBytes(String s) {
        if (s == null) return null;

        // Odd-length text cannot form whole bytes and yields null, as does any non-hex character
        // found below.
        if (s.length() % 2 != 0) return null;

        byte[] result = new byte[s.length() / 2];
        for (int i = 0; i < s.length() / 2; i++) {
            char c1 = s.charAt(i * 2);
            char c2 = s.charAt(i * 2 + 1);
            byte b1 = hexCharToNibble(c1);
            byte b2 = hexCharToNibble(c2);
            // "3A" gives 3 shifted left by 4, plus 10, which is 58.
            if (b1 < 0 || b2 < 0)
                return null;
            else result[i] = (byte) ((b1 << 4) + b2);
        }
        return result;
    }

    public static String bytesToSpacedHex(byte[] b) {

        StringBuilder stringBuilder = new StringBuilder();
        for (byte b1 : b) {
            String tmph = Integer.toHexString(b1 & 0xff);
            if (tmph.length() < 2) tmph = "0" + tmph;
            stringBuilder.append(tmph);
            // Every byte, the last one included, is followed by a space.
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    public static String bytesToSpacedHexRange(byte[] b, int from, int to) {
        byte[] b2 = new byte[to - from + 1];
        System.arraycopy(b, from, b2, 0, b2.length);
        return bytesToSpacedHex(b2);
    }


    public static String bytesToDecimalList(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (byte item : b) {
            // Bytes print signed, so 0xff shows as -1, and each value ends with a comma.
            sb.append(String.format("%d,", item));
        }
        return sb.toString();
    }
}
