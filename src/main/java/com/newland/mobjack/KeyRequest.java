/*
 * Request with no fields; its reply, KeyResponse, carries one key code.
 */
package com.newland.mobjack;

@InstructionMapping(responseType = { KeyResponse.class }, commandCode = { (byte) 0xB1, 0x01 })
public class KeyRequest extends BaseMessage {

}
