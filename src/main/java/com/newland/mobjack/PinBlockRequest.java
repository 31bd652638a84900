/*
 * Builds a PIN block request with command code 0x1a 0x16, answered by PinBlockResponse. The
 * constructor turns the caller's key, PIN mode, account mode and account value into wire fields.
 * The key index is always copied, but the working key body is copied only when the key is marked
 * as an outside key. The account value becomes raw string bytes, except in hash mode, where it is
 * converted from a hex string. The @Field indexes run from 0 to 7 and do not follow declaration
 * order; for example, wkBody is declared second but has index 4. createDecoder provides a
 * CardReadPacket to parse the reply.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.DeviceRTException;
import com.newland.me11.mtype.module.common.pin.AccountInputType;
import com.newland.me11.mtype.module.common.pin.PinManageType;
import com.newland.me11.mtype.module.common.pin.WorkingKey;
import com.newland.me11.mtype.util.ISOUtils;

@Command(code = {0x1a, 0x16}, response = PinBlockResponse.class)
public class PinBlockRequest extends ApiRequest {

    public PinBlockRequest(WorkingKey workingKey, PinManageType pinManageType, AccountInputType acctInputType, String acctSymbol, byte[] transData, int inputMaxLen, byte[] pinPadding, byte[] pin) {
        // A null workingKey throws NullPointerException here. The index is copied in both
        // branches, and only the body depends on isUsingOutWK.
        if (workingKey.isUsingOutWK()) {
            this.keyIndex = workingKey.getIndex();
            this.wkBody = workingKey.getWk();
        } else {
            this.keyIndex = workingKey.getIndex();
            // Without an outside key, wkBody is set to an empty array rather than left null; its
            // field allows up to 24 bytes and declares no minimum.
            this.wkBody = new byte[0];
        }
        this.pinManageType = pinManageType;
        this.acctInputType = acctInputType;
        // Comparisons use ==, so a null acctInputType matches no branch and falls through to the
        // exception below. In the three getBytes branches, a null acctSymbol throws
        // NullPointerException, and the platform default charset is used.
        if (acctInputType == AccountInputType.USE_ACCOUNT) {
            this.acctSymbol = acctSymbol.getBytes();
        } else if (acctInputType == AccountInputType.USE_ACCT_HASH) {
            // USE_ACCT_HASH is the only mode that converts the string with ISOUtils.hex2byte
            // instead of getBytes. The acctSymbol field spec fixes it at 20 bytes, with padding 70
            // and right alignment.
            this.acctSymbol = ISOUtils.hex2byte(acctSymbol);
        } else if (acctInputType == AccountInputType.UNUSE_ACCOUNT) {
            this.acctSymbol = acctSymbol.getBytes();
        } else if (acctInputType == AccountInputType.THREE_DIMENSIONS) {
            this.acctSymbol = acctSymbol.getBytes();
        } else {
            // Any other value, null included, aborts construction with DeviceRTException code
            // -100, before the remaining fields are assigned.
            throw new DeviceRTException(-100, "not support account input type!");
        }

        // These three values are stored unchecked. Their field specs give inputMaxLen one byte,
        // fix pinPadding at exactly 10 bytes right-aligned, and allow pin up to 14 bytes.
        this.inputMaxLen = inputMaxLen;
        this.pinPadding = pinPadding;
        this.pin = pin;
    }

    /**
     * 索引密钥索引
     */
    @Field(
            name = "",
            index = 0,
            maxLen = 1,
            minLen = 1,
            codec = IntegerSerializer.class
    )
    private int keyIndex;


    /**
     * 工作密钥体
     */
    @Field(
            name = "",
            index = 4,
            maxLen = 24,
            codec = BytesCodec.class
    )
    private byte[] wkBody;

    /**
     * PIN生成方式
     */
    @Field(
            name = "",
            index = 1,
            maxLen = 1, minLen = 1,
            codec = PinManageTypeCodec.class
    )
    private PinManageType pinManageType;

    /**
     * 主账号标志
     */
    @Field(
            name = "主账号指示位",
            index = 2,
            maxLen = 1, minLen = 1,
            codec = AccountInputTypeCodec.class
    )
    private AccountInputType acctInputType;

    /**
     * 账号标志
     */
    @Field(
            name = "主账号/主账号哈希值",
            index = 3,
            maxLen = 20,
            minLen = 20,
            padding = 70,
            align = Alignment.RIGHT,
            codec = BytesCodec.class
    )
    private byte[] acctSymbol;

    /**
     * PIN 最大长度
     */
    @Field(
            name = "输入密码的最大长度", index = 5,
            maxLen = 1, minLen = 1,
            codec = IntegerSerializer.class
    )
    private int inputMaxLen;

    /**
     * Pin填充模式
     */
    @Field(
            name = "",
            index = 6,
            maxLen = 10,
            minLen = 10,
            align = Alignment.RIGHT,
            codec = BytesCodec.class
    )
    private byte[] pinPadding;

    /**
     * 用户输入截取的PIN块
     */
    @Field(
            name = "输入密码的最大长度",
            index = 7,
            maxLen = 14,
            codec = BytesCodec.class
    )
    private byte[] pin;

    @Override
    public Packet createDecoder() {
        // Returns a new CardReadPacket on every call as the decoder for the device reply.
        return new CardReadPacket();
    }
}
