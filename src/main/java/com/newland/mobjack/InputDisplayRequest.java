/*
 * Request that shows a title and body text and asks for key input. It sends seven fields in index
 * order: a four-byte timeout, a one-byte input mode, one-byte minimum and maximum lengths, a
 * one-byte display format, a title of maxLen 20 and content of maxLen 512. Unlike the other
 * requests here, it extends ApiRequest and picks its own packet type. The reply decodes as
 * InputResponse.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.DispType;

@InstructionMapping(responseType = { InputResponse.class }, commandCode = {(byte) 0xB1,(byte)0x03 })
public class InputDisplayRequest extends ApiRequest {
    // Values for mode; the field is a plain int, so any value is sent as given, and MODE_AMOUNT
    // goes out as the single byte 4.
    public static final int MODE_NUMERIC = 1;
    public static final int MODE_ALPHA = 2;
    public static final int MODE_PASSWORD = 3;
    public static final int MODE_AMOUNT = 4;
    // Only the timeout takes four bytes; the numeric fields after it take one byte each.
    @InstructionField(name = "超时时间", index = 0, maxLen = 4, minLen = 4, serializer = FourByteIntSerializer.class)
    private int timeOut;
    @InstructionField(name = "数据输入格式", index = 1, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private int mode;
    @InstructionField(name = "字符输入最小长度", index = 2, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private int minLength;
    @InstructionField(name = "字符输入最大长度", index = 3, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private int maxLen;
    @InstructionField(name = "首行显示内容格式", index = 4, maxLen = 1, minLen = 1, serializer = DispTypeCodec.class)
    private DispType dispType;
    @InstructionField(name = "首行显示内容", index = 5, maxLen = 20, serializer = StringSerializer.class)
    private String title;
    @InstructionField(name = "其余显示内容", index = 6, maxLen = 512, serializer = StringSerializer.class)
    private String content;
    /**
     * @param timeOut
     *            超时时间
     * @param mode
     *            数据输入格式
     * @param minLength
     *            字符输入最小长度
     * @param maxLen
     *            字符输入最大长度
     * @param dispType
     *            首行显示内容格式
     * @param title
     *            首行显示内容
     * @param content
     *            其余显示内容
     */
    public InputDisplayRequest(int timeOut, int mode, int minLength,
                               int maxLen, DispType dispType, String title, String content) {
        super();
        this.timeOut = timeOut;
        this.mode = mode;
        this.minLength = minLength;
        this.maxLen = maxLen;
        this.dispType = dispType;
        this.title = title;
        this.content = content;
    }
    @Override
    public Packet createPacket() {
        // Overrides ApiRequest's packet choice and returns a new CardReadPacket on every call.
        return new CardReadPacket();
    }
}
