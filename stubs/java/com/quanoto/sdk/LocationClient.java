/*
 * Stand-in for the LocationClient of the closed quanoto SDK, which can't be had here: it locates the
 * phone through Android's LocationManager (network provider first, else GPS) and names the place with
 * Android's Geocoder (province and city stay empty where no geocoder is available). The answer comes on
 * the main thread; with setOnce(true) the client stops after the first one. No enabled provider, or no
 * location permission, is reported as onFailed.
 */
package com.quanoto.sdk;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static LocationClient instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean once;
    private LocationListener listener;
    private LocationManager manager;

    private final android.location.LocationListener updates = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (once) {
                stop();
            }
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static synchronized LocationClient getInstance() {
        if (instance == null) {
            instance = new LocationClient();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        for (String name : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (provider == null && manager.isProviderEnabled(name)) {
                provider = name;
            }
        }
        try {
            if (provider == null) {
                throw new SecurityException("no location provider enabled");
            }
            manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            });
        }
    }

    public void stop() {
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    private void report(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String province = "";
                String city = "";
                try {
                    List<Address> found = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        province = found.get(0).getAdminArea() == null ? "" : found.get(0).getAdminArea();
                        city = found.get(0).getLocality() == null ? "" : found.get(0).getLocality();
                    }
                } catch (Exception e) {
                    // no geocoder here: the place stays unnamed
                }
                final String p = province;
                final String c = city;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLocation(p, c, String.valueOf(location.getLatitude()),
                                    String.valueOf(location.getLongitude()));
                        }
                    }
                });
            }
        }).start();
    }
}
