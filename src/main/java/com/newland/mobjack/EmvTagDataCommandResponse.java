/*
 * Empty reply record for EmvTagDataCommand, with no fields beyond those of Response2.
 */
package com.newland.mobjack;

@RecordSpec
public final class EmvTagDataCommandResponse extends Response2 {

}
