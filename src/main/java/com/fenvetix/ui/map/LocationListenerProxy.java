/*
 * Registers itself with a LocationManagerProxy for "gps" and "lbs" updates and forwards every
 * LocationListener callback to one delegate. requestUpdates stores the delegate, gathers the
 * provider names, and registers this proxy for each one that matches. A callback that arrives
 * before a delegate is set is ignored, and calling requestUpdates again replaces the delegate.
 */
package com.fenvetix.ui.map;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.sydedex.mapapi.core.e;
import com.sydedex.mapapi.location.LocationManagerProxy;

import java.util.ArrayList;
import java.util.List;

public class LocationListenerProxy implements LocationListener {
	LocationManagerProxy locationManagerProxy;
	LocationListener delegate = null;

	public LocationListenerProxy(LocationManagerProxy locationManagerProxy) {
		this.locationManagerProxy = locationManagerProxy;
	}

	public final boolean requestUpdates(LocationListener listener) {

		this.delegate = listener;

		LocationManagerProxy mapLocationManager = locationManagerProxy;
		boolean ret = false;
		List<String> providers = mapLocationManager.a_3
				.getProviders(true);
		// The string comparison on the left is always true, so only e.c(d) decides whether "lbs"
		// is appended, and isProviderEnabled is never reached.
		if (("lbs").equals("lbs") ? e.c(
				mapLocationManager.d)
				: mapLocationManager.a_3.isProviderEnabled("lbs")) {
			if (providers == null)
				providers = new ArrayList<String>();
			providers.add("lbs");
		}

		// Providers other than "gps" and "lbs" are skipped, and g ends up holding the last one
		// that matched. Registration goes through c when c is non-null, and otherwise through a_3
		// with a 1000 ms minimum interval and a 10 m minimum distance. The result is true once any
		// provider has been registered.
		for (int i = 0; i < providers.size(); i++) {
			String provider = providers.get(i);
			if ("gps".equals(provider)
					|| "lbs".equals(provider)) {
				mapLocationManager.g = provider;
				if (("lbs").equals(provider)
						&& mapLocationManager.c != null) {
					mapLocationManager.c.a(provider, this);
					ret = true;
				} else if (("gps").equals(provider)
						&& mapLocationManager.c != null) {
					mapLocationManager.c.a(provider, this);
					ret = true;
				} else {
					mapLocationManager.a_3
							.requestLocationUpdates(provider, 1000L, 10F,
									this);
					ret = true;
				}
			}
		}

		return ret;
	}

	@Override
	public void onLocationChanged(Location location) {

		if (this.delegate != null) {

			this.delegate.onLocationChanged(location);

			location.getProvider();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

		if (this.delegate != null) {

			this.delegate.onProviderDisabled(provider);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {

		if (this.delegate != null) {

			this.delegate.onProviderEnabled(provider);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

		if (this.delegate != null) {

			this.delegate.onStatusChanged(provider, status, extras);
		}
	}
}
