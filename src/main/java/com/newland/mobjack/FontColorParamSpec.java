/*
 * Reply record for FontColorParam; it declares no fields beyond those of Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class FontColorParamSpec extends Response2 {

}
