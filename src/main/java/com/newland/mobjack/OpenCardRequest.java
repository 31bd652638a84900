/*
 * Builds the open-card request under message code 0xD1 0x01. The constructor folds the card types
 * into one mode byte, encodes the screen text as GBK and turns both counts into bytes. The index
 * values, not declaration order, number the fields: mode, timeout, text, rule, effective count,
 * interval.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.log.DeviceLogger;
import com.newland.me11.mtype.log.DeviceLoggerFactory;
import com.newland.me11.mtype.module.common.cardreader.CardRule;
import com.newland.me11.mtype.module.common.cardreader.OpenCardType;
import com.newland.me11.mtype.util.ISOUtils;

@MessageSpec(code = { (byte) 0xd1, 1 }, response = OpenCardResult.class)
public class OpenCardRequest extends ApiRequest {

    // Contactless subtypes set the contactless bit 0x04 plus a subtype bit; for example, 0x14 =
    // 0x10 | 0x04.
    private static final int A_NC_ICCARD = 0x14;
    private static final int B_NC_ICCARD = 0x24;
    private static final int M1_NC_ICCARD = 0x44;

    private static final int MASK_SWIPER = 0x1;
    private static final int MASK_ICCARD = 0x2;
    private static final int MASK_NC_ICCARD = 0x4;
    private DeviceLogger logger = DeviceLoggerFactory
            .getLogger(OpenCardRequest.class);

    @FieldSpec(name = "读卡模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte openCardType = 0;

    @FieldSpec(name = "屏显信息", index = 2, maxLength = 44, codec = BytesCodec.class)
    private byte[] screenShow = new byte[0];

    // Defaults to 300 in two bytes, which the constructor overwrites.
    @FieldSpec(name = "寻卡时间间隔", index = 5, maxLength = 2, minLength = 2, codec = BytesCodec.class)
    private byte[] intervaltimes = ISOUtils.intToBytes(300, 2, true);

    @FieldSpec(name = "超时时间", index = 1, maxLength = 1, minLength = 1, codec = IntegerSerializer.class)
    private int timeout;

    @FieldSpec(name = "刷卡规则", index = 3, maxLength = 1, minLength = 1, codec = CardRuleCodec.class)
    private CardRule opencardrule;
    @FieldSpec(name = "非接寻卡有效次数", index = 4, maxLength = 1, minLength = 1, codec = BytesCodec.class)
    private byte[] effectivetimes;

    public OpenCardRequest(final OpenCardType[] cardTypes, final int timeout,
            final String screenShow, CardRule rule, int effectivetimes,
            int intervaltimes) {
        // Bits are ORed, so types combine and a repeated type adds nothing. For example, SWIPER
        // and ACARD give 0x01 | 0x14 = 0x15. Types not listed leave the byte unchanged.
        for (OpenCardType type : cardTypes) {
            if (type == OpenCardType.SWIPER) {
                openCardType |= MASK_SWIPER;
            } else if (type == OpenCardType.ICCARD) {
                openCardType |= MASK_ICCARD;
            } else if (type == OpenCardType.NCCARD) {
                openCardType |= MASK_NC_ICCARD;
            } else if (type == OpenCardType.ACARD) {
                openCardType |= A_NC_ICCARD;
            } else if (type == OpenCardType.BCARD) {
                openCardType |= B_NC_ICCARD;
            } else if (type == OpenCardType.M1CARD) {
                openCardType |= M1_NC_ICCARD;
            }
        }
        this.timeout = timeout;
        try {
            // If encoding fails, the error is logged and screenShow keeps its empty default. A
            // null text also lands in this catch, as a NullPointerException.
            this.screenShow = screenShow.getBytes("GBK");
        } catch (Exception e) {
            logger.error("failed to getBytes!", e);
        }
        this.opencardrule = rule;
        // Converted without an explicit width, while the interval below is forced to two bytes.
        this.effectivetimes = ISOUtils.intToBytes(effectivetimes, true);
        this.intervaltimes = ISOUtils.intToBytes(intervaltimes, 2, true);
    }

    @Override
    public Packet createResponse() {
        return new CardReadPacket();
    }

}
