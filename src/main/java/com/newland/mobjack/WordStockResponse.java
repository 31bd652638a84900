/*
 * Empty response record for the character library command, inheriting all from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class WordStockResponse extends Response2 {
}
