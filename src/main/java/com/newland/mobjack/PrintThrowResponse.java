/*
 * Empty response record for the paper feed command; all behavior comes from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class PrintThrowResponse extends Response2 {
}
