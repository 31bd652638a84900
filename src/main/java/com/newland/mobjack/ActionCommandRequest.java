/*
 * Builds the one-byte action instruction for message code 0x1D 0x0B. The two factories fix that
 * byte at 0x01 for start and 0x02 for stop.
 */
package com.newland.mobjack;

@MessageSpec(code = { 0x1D, 0x0B }, response = ActionCommandResponse.class)
public class ActionCommandRequest extends BaseMessage {
    @FieldSpec(name = "行为指示", index = 0, maxLength = 1, minLength = 1, codec = IntegerSerializer.class)
    private int cmd;

    protected ActionCommandRequest(final int cmd) {
        this.cmd = cmd;
    }

    public static ActionCommandRequest start() {
        return new ActionCommandRequest(0x01);
    }

    public static ActionCommandRequest stop() {
        return new ActionCommandRequest(0x02);
    }
}
