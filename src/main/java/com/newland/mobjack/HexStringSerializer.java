/*
 * Converts between raw bytes and their hex text form. deserialize copies len bytes starting at
 * offset into a new array and renders them as a hex string through ISOUtils. serialize parses a
 * String of hex digits back into bytes.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.util.ISOUtils;

public class HexStringSerializer implements TypeCodec {
    @Override
    public Object deserialize(byte[] data, int offset, int len) {
        byte[] val = new byte[len];
        System.arraycopy(data, offset, val, 0, len);
        return ISOUtils.hexString(val);
    }

    @Override
    public byte[] serialize(Object obj) {
        if (obj instanceof String) {
            return ISOUtils.hex2byte(obj.toString());
        } else {
            throw new IllegalArgumentException("StringHexSerializer not support type:" + obj.getClass());
        }
    }
}
