/*
 * Query with no fields; its reply, PointResponse, returns x and y coordinates.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { PointResponse.class }, commandCode = {(byte) 0xA1,(byte)0x05 })
public class PointQueryRequest extends BaseMessage {


}
