/*
 * Request with no fields, tied to a command code; its reply decodes as DisplayResponse.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { DisplayResponse.class }, commandCode = {(byte) 0xA1,(byte)0x01 })
public class DisplayRequest extends BaseMessage {
}
