/*
 * Reply type for TextRequest, adding no fields beyond Response2.
 */
package com.newland.mobjack;

@ResponseMarker
public class TextResponse extends Response2 {
}
