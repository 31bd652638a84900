/*
 * Query with no fields; its reply decodes as FontSizeResponse.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { FontSizeResponse.class }, commandCode = {(byte) 0xA1,(byte)0x0C })
public class FontSizeQueryRequest extends BaseMessage {
}
