/*
 * Response to the record layout command, declaring no fields of its own.
 */
package com.newland.mobjack;

@RecordSpec
public class RecordLayoutResponse extends Response2 {
}
