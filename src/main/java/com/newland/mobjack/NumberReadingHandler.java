/*
 * Turns the reply to a number-entry key request into a keyboard event for the listener. The
 * owner's checkResult validates the reply first. A null result or the no-input status gives an
 * empty event, any other result carries the entered number, and an exception from checking or
 * casting is wrapped into the event instead of being thrown.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.event.DeviceEvent;
import com.newland.me11.mtype.module.common.keyboard.KeyBoardReadingEvent;

class NumberReadingHandler implements EventHandler {
    final FuiouDevice owner;

    private NumberReadingHandler(FuiouDevice owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this is the constructor the owning device calls, with (byte)
     * 0.
     */
    NumberReadingHandler(FuiouDevice owner, byte unused) {
        this(owner);
    }

    private KeyBoardReadingEvent convert(CommandResult result)
    {
        KeyBoardReadingEvent event = null;
        try {
            KeyReadResult keyResult = (KeyReadResult) owner.checkResult(result);
            if (keyResult == null) {
                event = new KeyBoardReadingEvent();
            } else if (keyResult.getStatus() == 6) {
                // status 6: no input was entered
                event = new KeyBoardReadingEvent();
            } else {
                event = new KeyBoardReadingEvent(keyResult.getNumber());
            }
        } catch (Exception e) {
            event = new KeyBoardReadingEvent(e);
        }
        return event;
    }

    @Override
    public DeviceEvent handle(CommandResult result)
    {
        return convert(result);
    }
}
