/*
 * Reply type for TextWithTimeRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class TextWithTimeResponse extends Response2 {
}
