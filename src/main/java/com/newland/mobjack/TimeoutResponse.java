/*
 * Empty response record for the timeout command; all behavior comes from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class TimeoutResponse extends Response2{
}
