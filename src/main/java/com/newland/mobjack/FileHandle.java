/*
 * Adapts a file on the device to the DeviceFileDirector interface by sending one command through
 * the shared CommandExecutor for each call. The constructor opens the file at once and keeps the
 * handle it returns. Position, read, seek and close then send that handle, while length sends the
 * file name. Each result is cast to the response type its command yields.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.fileio.DeviceFileDirector;

public class FileHandle implements
		DeviceFileDirector {

	CommandExecutor executor;

	/**
	 * Stays -1 until the open command returns a handle.
	 */
	int handle = -1;

	String fileName;

	public FileHandle(CommandExecutor executor, String fileName) {
		this.executor = executor;
		this.fileName = fileName;
		CommandResult result = executor
				.execute(new FileOpenCommand(fileName, 1));
		// The handle is taken if the result reports success or carries no error message, so only a
		// failure that has a message throws.
		if (result.isSuccess() || result.getErrorMessage() == null) {
			this.handle = ((FileOpenCommandResponse) result).getHandle();
		} else {
			throw new RuntimeException(result.getErrorMessage());
		}
	}

	@Override
	public void close() {
		this.executor.execute(new FileHandleCommand(this.handle));
	}

	@Override
	public int getHandler() {
		return this.handle;
	}

	@Override
	public String getName() {
		return this.fileName;
	}

	@Override
	public int getPos() {
		FilePositionCommandResponse result = (FilePositionCommandResponse) this.executor
				.execute(new FilePositionCommand(this.handle));
		return result.getPointerPosition();
	}

	@Override
	public int length() {
		FileSizeCommandResponse result = (FileSizeCommandResponse) this.executor
				.execute(new FileSizeCommand(this.fileName));
		return result.getFileLength();
	}

	@Override
	public int read(byte[] data) {
		FileReadCommandResponse result = (FileReadCommandResponse) this.executor
				.execute(new FileReadCommand(this.handle, data.length));
		byte[] readData = result.getData();
		// Asks for data.length bytes, copies what comes back into the front of data and returns
		// that count; slots past the count keep their old values.
		System.arraycopy(readData, 0, data, 0, readData.length);
		return readData.length;
	}

	@Override
	public void setPos(int pos) {
		this.executor.execute(new FileSeekCommand(this.handle, pos, 1));
	}

	@Override
	public void write(byte[] data) {
	}

}
