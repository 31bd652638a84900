/*
 * Query with no fields; its reply decodes as IccSlotStatusResponse.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { IccSlotStatusResponse.class }, commandCode = { (byte) 0xE1, 0x01 })
public class IccSlotStatusRequest extends BaseMessage {
}
