/*
 * Holds the parsed reply to a card-read request and converts its raw fields into SDK types. The
 * mode byte becomes the list of reader types and the result type, the account string is wrapped in
 * an Account, and the seven-character validity string is split into expiry date and service code.
 * The track, KSN and extra-info getters hand back the stored arrays.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.ModuleType;
import com.newland.me11.mtype.module.common.swiper.Account;
import com.newland.me11.mtype.module.common.swiper.SwipResultType;

import java.util.ArrayList;
import java.util.List;

@Response2
public final class CardReadResponse extends ResponseBase {
    private static final long serialVersionUID = 7980345612313197152L;

    /**
     * Carries the reader bits that getModuleTypes decodes; the exact value 0x11 is also read as a
     * failed swipe.
     */
    @FieldSpec(name = "开启的读卡模式", index = 0, length = 1, fixedLength = 1, codec = ByteCodec.class)
    private byte modelMask;

    /**
     * Decoded by AccountConverter, so the value arrives with 'E' digits as '*' and any trailing
     * 'F' filler removed.
     */
    @FieldSpec(name = "主账号", index = 1, length = 10, codec = AccountConverter.class)
    private String account;

    @FieldSpec(name = "1磁道", index = 2, length = 256, codec = BytesSerializer.class)
    private byte[] firstTrackData;

    @FieldSpec(name = "2磁道", index = 3, length = 256, codec = BytesSerializer.class)
    private byte[] secondTrackData;

    @FieldSpec(name = "3磁道", index = 4, length = 256, codec = BytesSerializer.class)
    private byte[] thirdTrackData;

    /**
     * Expected to be seven characters: four of expiry, then three of service code.
     */
    @FieldSpec(name = "二磁的有效期+服务代码", index = 5, length = 7, codec = StringSerializer.class)
    private String validService;

    @FieldSpec(name = "ksn", index = 6, length = 10, codec = BytesSerializer.class)
    private byte[] ksn;

    @FieldSpec(name = "附加信息", index = 7, length = 256, codec = BytesSerializer.class)
    private byte[] extInfo;

    /**
     * Tests each bit separately. For example, a mask of 0x05 gives swiper and contactless card,
     * and 0 gives an empty array.
     */
    public final ModuleType[] getModuleTypes()
    {
        List moduleTypes = new ArrayList();
        // bits: 0x01 swiper, 0x02 IC card, 0x04 contactless card
        if ((modelMask & 0x01) != 0) {
            moduleTypes.add(ModuleType.COMMON_SWIPER);
        }
        if ((modelMask & 0x02) != 0) {
            moduleTypes.add(ModuleType.COMMON_ICCARD);
        }
        if ((modelMask & 0x04) != 0) {
            moduleTypes.add(ModuleType.COMMON_NCCARD);
        }

        return (ModuleType[]) moduleTypes.toArray(new ModuleType[moduleTypes.size()]);
    }

    public final SwipResultType getResultType()
    {
        // Only the exact byte 0x11 means failure; any other value, including 0, counts as success.
        // Since 0x11 has bit 0x01 set, getModuleTypes still lists the swiper for a failed swipe.
        return modelMask == 0x11 ? SwipResultType.SWIP_FAILED : SwipResultType.SUCCESS;
    }

    public final Account getAccount()
    {
        // The second Account argument is always an empty string.
        return new Account(account, "");
    }


    public final byte[] getFirstTrackData()
    {
        // Returns the stored array itself, not a copy; the same holds for the other array getters.
        return firstTrackData;
    }

    public final byte[] getSecondTrackData()
    {
        return secondTrackData;
    }

    public final byte[] getThirdTrackData()
    {
        return thirdTrackData;
    }


    public final String getExpiryDate()
    {
        // Any length other than 7 gives an empty string here and in getServiceCode alike.
        if (validService == null || validService.equals("") || validService.length() != 7) {
            return "";
        } else {
            // For example, "1234567" gives "1234".
            return validService.substring(0, 4);
        }
    }


    public final String getServiceCode()
    {
        if (validService == null || validService.equals("") || validService.length() != 7) {
            return "";
        } else {
            // For example, "1234567" gives "567".
            return validService.substring(4);
        }
    }


    public final byte[] getKsn()
    {
        return ksn;
    }


    public final byte[] getExtInfo()
    {
        return extInfo;
    }
}
