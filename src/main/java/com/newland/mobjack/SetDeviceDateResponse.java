/*
 * Empty record that marks the reply to a set-date request.
 */
package com.newland.mobjack;

@RecordSpec
public class SetDeviceDateResponse extends ResponseMessage {

}
