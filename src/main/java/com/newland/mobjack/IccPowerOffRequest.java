/*
 * Request that carries a card slot at index 0 and a card type at index 1, each as one byte from
 * its codec. Its reply decodes as IccPowerOffResponse, and the constructor stores both values as
 * given.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.iccard.ICCardSlot;
import com.newland.me11.mtype.module.common.iccard.ICCardType;

@InstructionMapping(responseType = { IccPowerOffResponse.class }, commandCode = { (byte) 0xE1, 0x04 })
public class IccPowerOffRequest extends BaseMessage {
    @InstructionField(name = "卡Slot", index = 0, maxLen = 1, minLen = 1, serializer = CardSlotCodec.class)
    private ICCardSlot slot;
    @InstructionField(name = "卡类型", index = 1, maxLen = 1, minLen = 1, serializer = ICCardTypeCodec.class)
    private ICCardType iCCardType;

    public IccPowerOffRequest(ICCardSlot slot, ICCardType iCCardType) {
        super();
        this.slot = slot;
        this.iCCardType = iCCardType;
    }

}
