/*
 * Collects Bluetooth devices reported during discovery into foundDevices. Each found-device
 * broadcast is dropped when it lacks a device object, a class or a non-blank name. Names already
 * in the list are skipped, and only names starting with "L-" are kept. Discovery-finished
 * broadcasts are accepted but change nothing.
 */
package com.fenvetix.foundation.swiper.Detector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwiperDetectorBluetooth extends SwiperDetector {

	/**
	 * Holds BluetoothDevice objects. Uniqueness is by name, not address, so of two devices sharing
	 * a name only the first is kept.
	 */
	private List foundDevices = new ArrayList();
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		/* 发现新设备 */
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {

			BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (bluetoothDevice == null)
				return;

			BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
			if (bluetoothClass == null)
				return;

			String.format("bluetooth name: %s,class: %d,address: %s",
					bluetoothDevice.getName(),
					bluetoothClass.getDeviceClass(),
					bluetoothDevice.getAddress());
			LogUtil.log();

			String bluetoothDeviceName = bluetoothDevice.getName();
			if (StringUtil.isBlank(bluetoothDeviceName))
				return;

			boolean isExist = false;
			// Linear scan of the whole list; the flag can only turn true and keeps that value once
			// set.
			for (Iterator iterator = foundDevices.iterator(); iterator.hasNext();) {
				BluetoothDevice device = (BluetoothDevice) iterator.next();
				if (bluetoothDeviceName.equals(device.getName()))
					isExist = true;

			}

			if (!isExist && bluetoothDeviceName.startsWith("L-"))
				foundDevices.add(bluetoothDevice);

			return;
		}
		if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
		{
		}
	}

}
