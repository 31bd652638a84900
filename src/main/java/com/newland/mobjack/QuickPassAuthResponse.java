/*
 * Empty response record for the key authentication command, inheriting all from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class QuickPassAuthResponse extends Response2 {
}
