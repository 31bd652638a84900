/*
 * Provides a process-wide singleton that gets the system LocationManager from a context and
 * creates a LocationWorker bound to the application context. It then starts that worker on its own
 * thread as part of construction. getInstance is synchronized, so concurrent first calls build one
 * proxy and start one worker thread.
 */
package com.sydedex.mapapi.location;

import android.content.Context;
import android.location.LocationManager;

import com.sydedex.mapapi.core.MapUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class LocationManagerProxy {

	public Context context;
	public LocationManager locationManager = null;

	public LocationWorker worker = null;
	public static LocationManagerProxy instance = null;

	private LocationManagerProxy(Context context) {
		MapUtil.getClientId(context);
		this.context = context;
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		worker = LocationWorker.getInstance(context.getApplicationContext(),
				locationManager);
		// The thread starts once per proxy, and later getInstance calls reuse the proxy without
		// starting another.
		new Thread(worker).start();
	}

	/**
	 * 获取LocationManagerProxy对类实例。
	 * 
	 * @param context
	 *            Context上下文。
	 * @return LocationManagerProxy
	 */
	public synchronized static LocationManagerProxy getInstance(Context context) {
		// Only the first caller's context is used; contexts passed on later calls are ignored.
		if (instance == null) {
			instance = new LocationManagerProxy(context);
		}
		return instance;
	}

	public ArrayList listeners = new ArrayList();
	public Hashtable proxies = new Hashtable();
	private boolean started = false;
	private long lastUpdateTime = 0L;
	private double lastValue = 0.0D;
	public String requestTag;
	public ArrayList pendingListeners = new ArrayList();
}
