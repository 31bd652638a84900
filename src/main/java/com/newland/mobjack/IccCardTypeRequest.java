/*
 * Request that sends a card slot and then a card type, each as one byte from its own codec. Its
 * reply decodes as IccCardTypeResponse.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.iccard.ICCardSlot;
import com.newland.me11.mtype.module.common.iccard.ICCardType;

@InstructionMapping(responseType = { IccCardTypeResponse.class }, commandCode = { (byte) 0xE1, 0x02 })
public class IccCardTypeRequest extends BaseMessage {

    @InstructionField(name = "卡槽类型", index = 0, maxLen = 1, minLen = 1, serializer = CardSlotCodec.class)
    private ICCardSlot slot;
    @InstructionField(name = "卡类型", index = 1, maxLen = 1, minLen = 1, serializer = ICCardTypeCodec.class)
    private ICCardType iccardType;

    /**
     * @param slot
     *            卡槽类型
     * @param iccardType
     *            卡类型
     */
    public IccCardTypeRequest(ICCardSlot slot, ICCardType iccardType) {
        // Both values are stored as given, with no null check here.
        super();
        this.slot = slot;
        this.iccardType = iccardType;
    }
}
