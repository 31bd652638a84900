/*
 * Empty response record for the serial number command, inheriting all from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class SerialNumberResponse extends Response2{
}
