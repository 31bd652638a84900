/*
 * Empty response record for the line spacing command, inheriting all from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class LineSpaceResponse extends Response2 {
}
