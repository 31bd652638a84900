/*
 * Reply type for DisplayRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class DisplayResponse extends Response2 {
}
