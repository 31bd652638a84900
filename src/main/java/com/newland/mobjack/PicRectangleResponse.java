/*
 * Reply type for PicRectangleRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class PicRectangleResponse extends Response2 {
}
