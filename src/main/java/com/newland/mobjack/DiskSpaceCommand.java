/*
 * Fieldless request. Its first code byte, -63, equals (byte) 0xC1, the first byte used by the file
 * commands.
 */
package com.newland.mobjack;

@CommandSpec(commandCode = { -63, 11 }, responseClass = DiskSpaceCommandResponse.class)
public class DiskSpaceCommand extends BaseMessage {

}
