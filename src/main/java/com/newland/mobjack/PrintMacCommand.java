/*
 * Builds a print message with code 0x1b 0x50 that carries a print type byte, MAC settings and the
 * print data. The PrintContext constructor and the String constructor both take MAC settings
 * through configureMac; the String one uses the default context and GBK-encoded text. The boolean
 * constructor writes the no-MAC values itself and is the only one that can select bitmap mode.
 * Every constructor that returns normally has set all six fields, indexes 0 to 5, and the data
 * array is kept as given.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.DeviceRTException;
import com.newland.me11.mtype.module.common.printer.PrintContext;
import com.newland.me11.mtype.module.common.printer.PrintMacCheckType;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

@Command(code = {0x1b, 0x50}, response = PrintMacResponse.class)
public class PrintMacCommand extends BaseMessage {
    // Type codes for the index 0 field: 'M' for bitmap and 'Z' for text. Only the boolean
    // constructor ever chooses 'M'.
    private static final byte PRINT_TYPE_BITMAP = (byte) 'M';
    private static final byte PRINT_TYPE_TEXT = (byte) 'Z';

    public PrintMacCommand(PrintContext context, byte[] data) {
        super();
        this.printType = PRINT_TYPE_TEXT;
        // configureMac must run before the object is usable, because it alone sets algorithm,
        // macData, keytIndex and workingKey for this constructor. It can throw for an unsupported
        // algorithm.
        this.configureMac(context);
        this.data = data;
    }

    public PrintMacCommand(String data) {
        super();
        this.printType = PRINT_TYPE_TEXT;
        this.configureMac(PrintContext.defaultContext());
        // The checked UnsupportedEncodingException is rethrown unchecked as DeviceRTException code
        // -105 with the original cause kept. A null data string instead throws
        // NullPointerException at getBytes.
        try {

            this.data = data.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            throw new DeviceRTException(-105, e.getMessage(), e);
        }


    }

    /**
     * 根据打印数据生成不带MAC校验的打印指令
     *
     * @param isBitmap    是否位图打印
     * @param dataWithMac 数据
     */
    public PrintMacCommand(boolean isBitmap, byte[] dataWithMac) {
        super();
        // isBitmap only selects the type byte. The MAC fields below always take the no-MAC filler
        // values.
        if (isBitmap) {
            this.printType = PRINT_TYPE_BITMAP;
        } else {
            this.printType = PRINT_TYPE_TEXT;
        }
        // These are the same values as the MAC_NONE branch of configureMac: algorithm 0xFF, an
        // 8-byte macData filled with 0xFF, key index 0 and an empty key.
        this.algorithm = (byte) 0xFF;
        this.macData = new byte[8];
        Arrays.fill(macData, (byte) 0xFF);
        this.keytIndex = 0;
        this.workingKey = new byte[0];
        this.data = dataWithMac;
    }

    /**
     * 根据打印上下文配置MAC校验
     *
     * @param context 打印上下文
     */
    private void configureMac(PrintContext context) {
        // A null context throws NullPointerException here. MAC_NONE writes fixed filler so the
        // fixed 8-byte macData field still has content. Any algorithm that is neither MAC_NONE nor
        // MAC_X99, null included, reaches the UnsupportedOperationException.
        if (context.getAlgorithm() == PrintMacCheckType.MAC_NONE) {
            this.algorithm = (byte) 0xFF;
            this.macData = new byte[8];
            Arrays.fill(macData, (byte) 0xFF);
            this.keytIndex = 0;
            this.workingKey = new byte[0];
        } else if (context.getAlgorithm() == PrintMacCheckType.MAC_X99) {
            this.algorithm = 0;
            // macData and the key come from the context as returned, with no length check here.
            // The field specs fix macData at 8 bytes right-aligned and limit workingKey to 24
            // bytes.
            this.macData = context.getMacData();
            this.keytIndex = context.getWorkingKey().getIndex();
            this.workingKey = context.getWorkingKey().getWk();
        } else {
            throw new UnsupportedOperationException("not support mac algorithm:"
                    + context.getAlgorithm());
        }

    }

    /**
     * 打印类型
     */
    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = ByteCodec.class)
    private byte printType;

    /**
     * MAC算法
     */
    @Field(name = "", index = 1, maxLen = 1, minLen = 1, codec = ByteCodec.class)
    private byte algorithm;

    /**
     * MAC DATA 内容
     */
    @Field(name = "MAC DATA", index = 4, maxLen = 8, minLen = 8, align = Alignment.RIGHT, codec = BytesCodec.class)
    private byte[] macData;

    /**
     * 工作密钥号
     */
    @Field(name = "", index = 2, maxLen = 1, minLen = 1, codec = IntegerSerializer.class)
    private int keytIndex;

    /**
     * 工作密钥
     */
    @Field(name = "工作密钥(密文)", index = 3, maxLen = 24, codec = BytesCodec.class)
    private byte[] workingKey;

    /**
     * 打印DATA内容
     */
    @Field(name = "Data", index = 5, maxLen = 1024, codec = BytesCodec.class)
    private byte[] data;

}
