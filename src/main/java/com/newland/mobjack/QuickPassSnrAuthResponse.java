/*
 * Empty response record for the SNR authentication command; all behavior comes from Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class QuickPassSnrAuthResponse extends Response2 {
}
