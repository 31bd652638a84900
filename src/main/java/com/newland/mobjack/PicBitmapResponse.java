/*
 * Reply type for PicBitmapRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class PicBitmapResponse extends Response2 {

}
