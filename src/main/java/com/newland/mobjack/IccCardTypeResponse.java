/*
 * Reply type for IccCardTypeRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class IccCardTypeResponse extends Response2 {

}
