package com.newland.mobjack;

import com.newland.me11.mtype.util.ISOUtils;

public class HexStringSerializer implements TypeCodec {
    @Override
    public Object deserialize(byte[] data, int offset, int len) {
        return ISOUtils.hexString(data);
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
