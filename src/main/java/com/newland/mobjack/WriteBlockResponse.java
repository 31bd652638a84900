/*
 * Empty response record for the block write command, inheriting all from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class WriteBlockResponse extends Response2 {
}
