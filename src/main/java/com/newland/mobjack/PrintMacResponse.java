/*
 * Empty response record for the MAC print command, inheriting all from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class PrintMacResponse extends Response2 {
}
