/*
 * Request with the same two-field layout as the other card requests: the slot at index 0 and the
 * card type at index 1, each as one byte from its codec. Its reply, IccPowerOnResponse, carries
 * the ATR bytes.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.iccard.ICCardSlot;
import com.newland.me11.mtype.module.common.iccard.ICCardType;

@InstructionMapping(responseType = { IccPowerOnResponse.class }, commandCode = { (byte) 0xE1, 0x03 })
public class IccPowerOnRequest extends BaseMessage {
    @InstructionField(name = "卡Slot", index = 0, maxLen = 1, minLen = 1, serializer = CardSlotCodec.class)
    private ICCardSlot slot;
    @InstructionField(name = "卡类型", index = 1, maxLen = 1, minLen = 1, serializer = ICCardTypeCodec.class)
    private ICCardType iCCardType;
    /**
     * @param slot
     *            卡Slot
     * @param iCCardType
     *            卡类型
     */
    public IccPowerOnRequest(ICCardSlot slot, ICCardType iCCardType) {
        super();
        this.slot = slot;
        this.iCCardType = iCCardType;
    }
}
