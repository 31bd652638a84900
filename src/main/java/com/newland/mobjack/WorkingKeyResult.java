/*
 * Reply to WorkingKeyParam: a two-character answer code read as a String, followed by eight
 * check-value bytes, both returned by getters.
 */
package com.newland.mobjack;

@RecordSpec
public class WorkingKeyResult  extends Response2{

    @FieldSpec(name = "应答码", index = 0, size = 2, length = 2, codec = StringSerializer.class)
    private String answerCode;

    @FieldSpec(name = "Checkvalue", index = 1, size = 8, length = 8, codec = BytesSerializer.class)
    private byte[] checkvalue;

	public String getAnswerCode() {
		return answerCode;
	}

	public byte[] getCheckvalue() {
		return checkvalue;
	}
    
    

}
