/*
 * Reply type for PicLineRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class PicLineResponse extends Response2 {

}
