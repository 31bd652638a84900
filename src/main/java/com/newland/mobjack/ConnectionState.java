/*
 * States AudioPortConnection moves through while connecting, running and shutting down.
 */
package com.newland.mobjack;

/*package*/ enum ConnectionState {
    WAITING_FOR_DEVICE, DEVICE_PLUGGED, CONNECTED, ERROR_HAPPENED, DISCONNECT, DEVICE_UNPLUGGED;
}
