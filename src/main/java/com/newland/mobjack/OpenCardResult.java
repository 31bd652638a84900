/*
 * Decodes the open-card reply: a mask of opened reader modules, a contactless card type byte and a
 * serial number of up to 256 bytes. getOpenModuleTypes turns the mask into ModuleType values.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.ModuleType;

import java.util.ArrayList;
import java.util.List;

@RecordSpec
public final class OpenCardResult extends ResponseMessage {

    private static final long serialVersionUID = 7980345612313197152L;
    @FieldSpec(name = "开启的读卡模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte modelMask;// 位掩码，某位为1表示激活该模块
    @FieldSpec(name = "非接卡类型", index = 1, maxLength = 1, codec = ByteCodec.class)
    private byte nccardtype;

    @FieldSpec(name = "SNR", index = 2, maxLength = 256, codec = BytesCodec.class)
    private byte[] snr;

    /**
     * Each mask bit is checked on its own, so every module whose bit is set is returned, in the
     * order swiper, IC, contactless.
     */
    public final ModuleType[] getOpenModuleTypes() {
        final List<ModuleType> openedTypes = new ArrayList<ModuleType>();
        // Only bits 0x01, 0x02 and 0x04 are tested, so subtype bits such as 0x10 add nothing.
        if ((modelMask & 0x01) != 0) {
            openedTypes.add(ModuleType.COMMON_SWIPER);
        }
        if ((modelMask & 0x02) != 0) {
            openedTypes.add(ModuleType.COMMON_ICCARD);
        }
        if ((modelMask & 0x04) != 0) {
            openedTypes.add(ModuleType.COMMON_NCCARD);
        }
        // For example, mask 0x05 gives COMMON_SWIPER then COMMON_NCCARD, and mask 0 gives an empty
        // array.
        return openedTypes.toArray(new ModuleType[openedTypes.size()]);
    }

    public final byte getNccardtype() {
        return nccardtype;
    }

    public final byte[] getSnr() {
        return snr;
    }

}
