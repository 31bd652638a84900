/*
 * Reply giving slot states as eight raw bytes, one per position. getSlotStates walks the array,
 * turns each position into a slot and each byte into a state, and collects the pairs in a new
 * HashMap.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.iccard.ICCardSlot;
import com.newland.me11.mtype.module.common.iccard.ICCardSlotState;

import java.util.HashMap;
import java.util.Map;

@ResponseMarker
public class IccSlotStatusResponse extends Response2 {

    // 每个字节对应一个卡槽的状态
    // 状态 1 有卡未上电
    // 2 有卡上电
    // 0 无卡
    @InstructionField(name = "卡状态State", index = 0, maxLen = 8, minLen = 8, serializer = BytesSerializer.class)
    private byte[] responseArr;

    /**
     * Positions 0 to 5 map to IC1, IC2, IC3, SAM1, SAM2 and SAM3; any other position gives null.
     */
    private ICCardSlot toIccSlot(int i) {
        switch (i) {
        case 0:
            return ICCardSlot.IC1;
        case 1:
            return ICCardSlot.IC2;
        case 2:
            return ICCardSlot.IC3;
        case 3:
            return ICCardSlot.SAM1;
        case 4:
            return ICCardSlot.SAM2;
        case 5:
            return ICCardSlot.SAM3;
        default:
            return null;
        }
    }

    /**
     * Any byte other than 0, 1 or 2 gives null.
     */
    private ICCardSlotState toSlotState(byte r) {
        switch (r) {
        case 0x00:
            return ICCardSlotState.NO_CARD;
        case 0x01:
            return ICCardSlotState.CARD_INSERTED;
        case 0x02:
            return ICCardSlotState.CARD_POWERED;
        default:
            return null;
        }
    }

    public Map<ICCardSlot, ICCardSlotState> getSlotStates() {
        Map<ICCardSlot, ICCardSlotState> result = new HashMap<ICCardSlot, ICCardSlotState>();
        // With eight bytes, positions 6 and 7 both map to the null key, so the later one
        // overwrites the earlier and the map holds at most seven entries; a byte of 5 at position
        // 0 stores IC1 with a null state.
        for (int i = 0; i < this.responseArr.length; i++) {
            ICCardSlot slot = toIccSlot(i);
            ICCardSlotState state = toSlotState(this.responseArr[i]);
            result.put(slot, state);
        }
        return result;
    }

}
