/*
 * Codec for integers packed into a fixed number of bytes, one by default. Subclasses choose a
 * wider width by calling setLength in their constructors. Both directions use that width and pass
 * true to the ISOUtils pack and unpack helpers.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.util.ISOUtils;

public class IntegerSerializer implements TypeCodec {
    private int length = 1;

    public int getLength() {
        return length;
    }

    @Override
    public Object deserialize(byte[] data, int offset, int len) {
        // A slice of any other width is rejected rather than truncated or padded, so the field
        // length must match the configured width exactly.
        if (len != length) {
            throw new IllegalArgumentException("len should be " + length);
        }
        byte[] src = new byte[len];
        System.arraycopy(data, offset, src, 0, length);
        return ISOUtils.unPackIntFromBytes(src, 0, len, true);
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public byte[] serialize(Object obj) {
        if (obj instanceof Integer) {
            return ISOUtils.packIntToBytes((int) (Integer) obj, length, true);
        } else {
            throw new IllegalArgumentException("IntegerSerializer not support type:" + obj.getClass());
        }
    }
}
