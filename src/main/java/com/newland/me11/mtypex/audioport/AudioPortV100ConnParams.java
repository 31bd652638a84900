/*
 * Connection parameters for the audio-port connection type that carry only an optional
 * MsrListener. They expose no named parameters, since getParam and getParamKeys both return null.
 */
package com.newland.me11.mtypex.audioport;

import com.newland.me11.mtype.conn.DeviceConnParams;
import com.newland.me11.mtype.conn.DeviceConnType;
import com.newland.mobjack.MsrListener;

import java.util.Set;

public class AudioPortV100ConnParams implements DeviceConnParams {

	private MsrListener listener;

	/**
	 * Leaves the listener null, which getListener then returns.
	 */
	public AudioPortV100ConnParams() {
	}

	public AudioPortV100ConnParams(MsrListener listener) {
		this.listener = listener;
	}

	public DeviceConnType getConnectType() {
		return DeviceConnType.AUDIOINOUT_V100;
	}

	public MsrListener getListener() {
		return listener;
	}

	public String getParam(String arg0) {
		return null;
	}

	public Set getParamKeys() {
		return null;
	}

}
