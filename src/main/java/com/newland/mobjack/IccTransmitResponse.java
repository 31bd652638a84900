/*
 * Reply carrying up to 1024 raw answer bytes; getResponse returns the stored array.
 */
package com.newland.mobjack;

@ResponseMarker
public class IccTransmitResponse extends Response2 {
    @InstructionField(name = "应答数据", index = 0, maxLen = 1024, serializer = BytesSerializer.class)
    private byte[] response;

    /**
     * @return the response
     */
    public byte[] getResponse() {
        return response;
    }
}
