/*
 * Reply whose data field, of up to 1024 long, holds the bytes read, returned by getData.
 */
package com.newland.mobjack;

@RecordSpec
public class FileReadCommandResponse extends Response2 {

    @FieldSpec(description = "读取的数据", index = 0, maxLength = 1024, codec = BytesCodec.class)
	byte[] data;

	public byte[] getData(){
		return this.data;
	}
}
