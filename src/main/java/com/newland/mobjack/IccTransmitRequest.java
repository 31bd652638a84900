/*
 * Request that sends data to a card: the slot at index 0 and the card type at index 1, each as one
 * byte from its codec, then up to 1024 raw bytes at index 2. Its reply, IccTransmitResponse,
 * carries the card's answer bytes.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.iccard.ICCardSlot;
import com.newland.me11.mtype.module.common.iccard.ICCardType;

@InstructionMapping(responseType = { IccTransmitResponse.class }, commandCode = { (byte) 0xE1, 0x05 })
public class IccTransmitRequest extends BaseMessage {
    @InstructionField(name = "卡Slot", index = 0, maxLen = 1, minLen = 1, serializer = CardSlotCodec.class)
    private ICCardSlot slot;
    @InstructionField(name = "卡类型", index = 1, maxLen = 1, minLen = 1, serializer = ICCardTypeCodec.class)
    private ICCardType iCCardType;
    @InstructionField(name = "数据", index = 2, maxLen = 1024, serializer = BytesSerializer.class)
    private byte[] req;
    /**
     * @param slot
     *            卡Slot
     * @param iCCardType
     *            卡类型
     * @param req
     *            数据
     */
    public IccTransmitRequest(ICCardSlot slot, ICCardType iCCardType, byte[] req) {
        super();
        this.slot = slot;
        this.iCCardType = iCCardType;
        // The array is kept by reference, so later changes to it show up in this field.
        this.req = req;
    }
}
