/*
 * Empty response record for the print density command, inheriting all from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class PrintDensityResponse extends Response2 {
}
