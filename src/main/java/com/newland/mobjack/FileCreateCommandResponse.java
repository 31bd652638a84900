/*
 * Empty reply for FileCreateCommand, with no fields beyond those of Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class FileCreateCommandResponse extends Response2 {

}
