/*
 * Reply type for LedRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class LedResponse extends Response2 {
}
