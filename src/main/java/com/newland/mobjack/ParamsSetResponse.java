/*
 * Empty record that marks the reply to a parameter set request.
 */
package com.newland.mobjack;

@RecordSpec
public class ParamsSetResponse extends ResponseMessage {

}
