/*
 * Reply record for DisplayModeParam; it declares no fields beyond those of Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class DisplayModeParamSpec extends Response2 {
}
