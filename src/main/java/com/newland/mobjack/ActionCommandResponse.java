/*
 * Carries no fields and only marks the record returned for an action command.
 */
package com.newland.mobjack;

@RecordSpec
public class ActionCommandResponse extends ResponseMessage {

}
