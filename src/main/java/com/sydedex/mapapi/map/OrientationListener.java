/*
 * Ties a sensor listener to the map layer lifecycle: the constructor looks up the default sensor
 * of type 3, onCreate registers the listener at SENSOR_DELAY_GAME rate, and onPause unregisters
 * it. With a null listener both steps do nothing.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class OrientationListener extends MapLayer2 {
    public OrientationListener(MapContext mapContext, Context ctx, SensorEventListener listener) {
		super(mapContext);
		this.listener = listener;
		this.sensorManager = ((SensorManager) ctx
				.getSystemService("sensor"));

		this.sensor = this.sensorManager.getDefaultSensor(3);
	}

	@Override
	public final void onCreate() {
		register();
	}

	@Override
	public final void onPause() {
		// Failures to unregister are ignored.
		if (this.listener != null)
			try {
				this.sensorManager.unregisterListener(this.listener);
			} catch (Exception e) {
			}
	}

	/**
	 * Returns false if registration is refused or throws; onCreate ignores the result.
	 */
	private boolean register() {
		boolean success = false;
		if (this.listener != null)
			try {
				success = this.sensorManager.registerListener(
						this.listener, this.sensor, SensorManager.SENSOR_DELAY_GAME);
			} catch (Exception e) {
			}
		return success;
	}

	private SensorEventListener listener = null;
	private SensorManager sensorManager;
	private Sensor sensor;
}
