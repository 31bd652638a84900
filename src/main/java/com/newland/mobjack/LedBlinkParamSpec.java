/*
 * Reply record for LedBlinkParam; it declares no fields beyond those of Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class LedBlinkParamSpec extends Response2 {

}
