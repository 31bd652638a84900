/*
 * Reader callbacks covering lifecycle, text data and file-numbered byte data, swipes, DecodeError
 * and coded errors, progress and timeout.
 */
package com.newland.mobjack;

public interface MsrListener {

	void onStart();
	
	void onStop();
	
	void onData(String data);
	
	void onDataRead(byte[] data, int fileNo);
	
	void onDeviceReady();
	
	void onDecodeError(DecodeError error);
	
	void onCardSwiped();
	
	void onError(int error, String data);
	
	void onProgress(int progress);
	
	void onTimeout();
	
}
