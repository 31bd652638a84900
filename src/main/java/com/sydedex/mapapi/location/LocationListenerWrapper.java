/*
 * Implements LocationListener by passing each of the four callbacks unchanged to a delegate
 * listener, and ignores a callback when the delegate is null.
 */
package com.sydedex.mapapi.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class LocationListenerWrapper implements LocationListener {

	/**
	 * Receives every forwarded callback; while it is null, the wrapper acts as a listener that
	 * does nothing.
	 */
	private LocationListener delegate;

	@Override
	public void onLocationChanged(Location location) {
		if (delegate != null) {
			delegate.onLocationChanged(location);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if (delegate != null) {
			delegate.onStatusChanged(provider, status, extras);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (delegate != null) {
			delegate.onProviderEnabled(provider);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (delegate != null) {
			delegate.onProviderDisabled(provider);
		}
	}
}
