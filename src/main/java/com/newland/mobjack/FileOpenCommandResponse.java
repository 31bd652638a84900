/*
 * Reply holding the two-byte handle, read by getHandle, which later commands such as
 * FileReadCommand take.
 */
package com.newland.mobjack;

@RecordSpec
public class FileOpenCommandResponse extends Response2 {

    @FieldSpec(description = "文件句柄", index = 0, maxLength = 2, codec = TwoByteIntSerializer.class)
	int handle;

	public int getHandle(){
		return this.handle;
	}
}
