/*
 * Reply type for PointRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class PointRequestResponse extends Response2 {

}
