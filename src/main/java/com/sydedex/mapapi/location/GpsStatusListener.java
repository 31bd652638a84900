/*
 * Forwards each GPS status event to LocationWorker.access$2500, along with a GpsStatus read at
 * that moment from the owning worker's LocationManager.
 */
package com.sydedex.mapapi.location;

import android.location.GpsStatus;

class GpsStatusListener
implements GpsStatus.Listener
{
GpsStatusListener(LocationWorker locationWorker)
{
this.owner = locationWorker;
}

 final LocationWorker owner;

@Override
public void onGpsStatusChanged(int event)
{
GpsStatus gpsStatus = this.owner.locationManager.getGpsStatus(null);
LocationWorker.access$2500(this.owner, event, gpsStatus);
}
}
