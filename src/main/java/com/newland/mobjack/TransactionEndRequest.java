/*
 * Sends one end-state byte under message code 0x1C 0x07, given either directly or through a
 * success flag.
 */
package com.newland.mobjack;

/**
 * EMV交易结束
 */
@MessageSpec(code = { 0x1C, (byte) 0x07 }, response = TransactionEndResponse.class)
public class TransactionEndRequest extends BaseMessage {
	@FieldSpec(name="结束状态",index=0,maxLength=1,minLength=1,codec=ByteCodec.class)
	private byte endState;
	
	public TransactionEndRequest(byte endState){
		this.endState = endState;
	}
	
	public TransactionEndRequest(boolean success){
		// Success maps to 0x00 and failure to 0x01.
		this.endState = (byte) (success ? 0x00 : 0x01);
	}
	
}
