/*
 * Reply type for IccPowerOffRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class IccPowerOffResponse extends Response2 {

}
