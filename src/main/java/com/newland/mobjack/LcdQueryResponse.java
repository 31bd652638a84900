/*
 * Reply type for LcdQueryRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class LcdQueryResponse extends Response2 {
}
