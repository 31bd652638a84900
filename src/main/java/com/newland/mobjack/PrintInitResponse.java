/*
 * Empty response record for printer initialization; all behavior comes from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class PrintInitResponse extends Response2 {

}
