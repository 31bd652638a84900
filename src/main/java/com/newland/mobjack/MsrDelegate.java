/*
 * Forwards each call to one reader held in a static field that all instances share. Each
 * constructor replaces that reader with the result of getInstance. Calling release on any instance
 * releases the reader and clears it for every holder.
 */
package com.newland.mobjack;

import android.content.Context;

public final class MsrDelegate extends SwiperBase {
	private static SwiperBase delegate = null;

	public MsrDelegate(Context context, MsrListener listener) {
		delegate = getInstance(context, listener);
	}

	@Override
	public final void release() {
		// After release, each forwarding call does nothing, and sendCommand and isHeadsetConnected
		// return false.
		if (null != delegate)
			delegate.release();

		delegate = null;
	}

	@Override
	public final void setPacketSize(int packetSize) {
		if (null != delegate)
			delegate.setPacketSize(packetSize);
	}

	@Override
	public final boolean sendCommand(byte[] command) {
		return null != delegate ? delegate.sendCommand(command) : false;
	}

	/**
	 * After release there is no reader, which reads as idle, as a stopped one does.
	 */
	@Override
	public final MsrStatus getStatus() {
		return null != delegate ? delegate.getStatus() : MsrStatus.STATUS_IDLE;
	}

	@Override
	public final void startDetection() {
		if (null != delegate)
			delegate.startDetection();
	}

	@Override
	public final void reset() {
		if (null != delegate)
			delegate.reset();
	}

	@Override
	public final boolean isHeadsetConnected() {
		return null != delegate ? delegate.isHeadsetConnected() : false;
	}
}
