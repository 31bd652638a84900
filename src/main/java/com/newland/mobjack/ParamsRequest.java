/*
 * Packs the requested parameter type codes into one byte field, three bytes per code in array
 * order; two codes give six bytes.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.util.ISOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 读取参数系列指令实现
 */
@MessageSpec(code = { 0x1D, 0x07 }, response = ParamsResponse.class)
public class ParamsRequest extends BaseMessage {

    @FieldSpec(name = "参数类型", index = 0, maxLength = 1024, codec = BytesCodec.class)
    private byte[] params;

    public ParamsRequest(int[] paramTypes) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (int t : paramTypes) {
            byte[] tbs = ISOUtils.packIntToBytes(t, 3, true);
            try {
                // ByteArrayOutputStream never throws IOException, so the empty catch only
                // satisfies the checked signature.
                bos.write(tbs);
            } catch (IOException e) {
            }
        }
        this.params = bos.toByteArray();
    }

}
