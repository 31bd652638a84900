/*
 * Empty reply for FileRenameCommand, with no fields beyond those of Response2.
 */
package com.newland.mobjack;

@RecordSpec
public class FileRenameCommandResponse extends Response2 {

}
