package com.fenvetix.lphone.util;

/**
 * 通讯辅助：当前包序号，报文转十六进制串
 */
public class CorresponseUtil
{
    /**
     * 当前包序号
     */
    public static byte packageId;

    /**
     * Each byte as two upper-case hex digits, e.g. 55 AA gives "55AA".
     */
    public static String bcdBytes2Str(byte[] bytes)
    {
        // Null yields an empty string, not an exception.
        if (bytes == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            // The mask removes sign extension: (byte) 0xAA >> 4 is 0xFA, and & 0x0F leaves A.
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        }
        return sb.toString();
    }
}
