/*
 * Query with no fields; its reply decodes as LcdQueryResponse.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { LcdQueryResponse.class }, commandCode = {(byte) 0xA1,(byte)0x0A })
public class LcdQueryRequest extends BaseMessage {


}
