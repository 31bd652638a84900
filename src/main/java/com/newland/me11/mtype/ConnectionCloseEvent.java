/*
 * Event for a closed connection: the one-argument constructor reports SUCCESS with no cause, and
 * the two-argument one reports FAILED with the given cause.
 */
package com.newland.me11.mtype;

import com.newland.me11.mtype.event.AbstractProcessDeviceEvent;

public class ConnectionCloseEvent extends AbstractProcessDeviceEvent {

    public ConnectionCloseEvent(String message) {
        super(message, ProcessState.SUCCESS, null);
    }

    public ConnectionCloseEvent(String message, Throwable cause) {
        super(message, ProcessState.FAILED, cause);
    }
}
