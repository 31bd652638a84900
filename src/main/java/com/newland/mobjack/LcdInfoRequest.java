/*
 * Query with no fields; its reply decodes as LcdInfoResponse.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { LcdInfoResponse.class }, commandCode = {(byte) 0xA1,(byte)0x06 })
public class LcdInfoRequest extends BaseMessage {


}
