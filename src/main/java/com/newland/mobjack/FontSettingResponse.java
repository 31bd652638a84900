/*
 * Empty response record for the font setting command; everything comes from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class FontSettingResponse extends Response2 {
}
