/*
 * Reply to KekParam: a two-character answer code read as a String, then six check-value bytes,
 * both returned by getters.
 */
package com.newland.mobjack;

@RecordSpec
public class KekResult  extends Response2{


    @FieldSpec(name = "应答码", index = 0, size = 2, length = 2, codec = StringSerializer.class)
    private String answerCode;

    @FieldSpec(name = "Checkvalue",  index = 1, size = 6, length = 6, codec = BytesSerializer.class)
    private byte[] checkValue;

	public String getAnswerCode() {
		return answerCode;
	}

	public byte[] getCheckValue() {
		return checkValue;
	}

}
