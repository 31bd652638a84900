/*
 * Connection parameters for the IM81CONNECTOR_V100 type, fixed at construction. The constructor
 * writes the port, the baud rate and a config string into a map, and getParam and getParamKeys
 * read that map. The private fields are never written after initialization, so the map holds only
 * these defaults.
 */
package com.newland.me11.mtypex.k21;

import com.newland.me11.mtype.conn.DeviceConnParams;
import com.newland.me11.mtype.conn.DeviceConnType;
import com.newland.mobjack.Parity;
import com.newland.mobjack.StopBits;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class K21ConnParams implements DeviceConnParams {

	Map           params        = new HashMap();
	private int   port          = 30;
	private int   baudRate      = 115200;
	private int   dataBits      = 8;
	private boolean   echoEnabled =false;
	private Parity  parity        = Parity.None;
	private StopBits stopBits      = StopBits.One;
	private boolean   flowControlEnabled = false;

	public K21ConnParams() {

		// Integer.toString gives plain digits, so the values are stored as "30" and "115200".
		params.put("PARAM_K21_PORT", Integer.toString(port));
		params.put("PARAM_K21_BAUDRATE", Integer.toString(baudRate));

		// Joins data bits, parity, stop bits and then Y or N for flow control and echo. With the
		// defaults this is 8, the toString forms of Parity.None and StopBits.One, and then NN.
		String config = MessageFormat.format("{0}{1}{2}{3}{4}", dataBits, parity, stopBits, (flowControlEnabled ? "Y" : "N"), (echoEnabled ? "Y" : "N"));
		params.put("PARAM_K21_CONFIG", config);
	}

	public DeviceConnType getConnectType() {
		return DeviceConnType.IM81CONNECTOR_V100;
	}

	public String getParam(String paramName) {
		return (String) params.get(paramName);
	}

	public Set getParamKeys() {
		return params.keySet();
	}

}
