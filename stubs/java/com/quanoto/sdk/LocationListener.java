/*
 * Stand-in for the LocationListener of the closed quanoto SDK, which can't be had here: what a
 * LocationClient reports, a place (province, city, latitude, longitude as text) or a failure.
 */
package com.quanoto.sdk;

public interface LocationListener {
    void onLocation(String province, String cityName, String latitude, String longtitude);

    void onFailed();
}
