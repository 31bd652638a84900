/*
 * Codec for text fields. serialize encodes a String as GBK bytes and throws
 * UnsupportedEncodingException if that charset is absent. deserialize copies len bytes from offset
 * and decodes them with the platform default charset.
 */
package com.newland.mobjack;

import java.io.UnsupportedEncodingException;

public class StringSerializer implements TypeCodec {
    @Override
    public Object deserialize(byte[] data, int offset, int len) {
        byte[] val = new byte[len];
        System.arraycopy(data, offset, val, 0, len);
        return new String(val);
    }

    @Override
    public byte[] serialize(Object obj) throws UnsupportedEncodingException {
        if (obj instanceof String) {
            return obj.toString().getBytes("GBK");
        } else {
            throw new IllegalArgumentException("StringSerializer not support type:" + obj.getClass());
        }
    }
}
