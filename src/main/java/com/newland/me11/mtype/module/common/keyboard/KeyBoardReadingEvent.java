/*
 * Completion event for the asynchronous keyboard reads, built like OpenCardReaderEvent. It uses
 * one event name, and which constructor runs sets the state to FAILED, SUCCESS or USER_CANCELED.
 */
package com.newland.me11.mtype.module.common.keyboard;

import com.newland.me11.mtype.event.AbstractProcessDeviceEvent;
import com.newland.me11.mtype.event.AbstractProcessDeviceEvent.ProcessState;

public class KeyBoardReadingEvent extends AbstractProcessDeviceEvent {

    public KeyBoardReadingEvent(Throwable expt) {
        super("EVENT_KEYBOARD_READING_FINISH", ProcessState.FAILED, expt);
    }

    /**
     * Any Throwable argument, including a bare null literal, selects the more specific failure
     * constructor rather than this one, so that call produces a FAILED event.
     */
    public KeyBoardReadingEvent(Object rslt) {
        super("EVENT_KEYBOARD_READING_FINISH", ProcessState.SUCCESS, null);
        this.rslt = rslt;
    }

    public KeyBoardReadingEvent() {
        super("EVENT_KEYBOARD_READING_FINISH", ProcessState.USER_CANCELED, null);
    }

    private Object rslt;

    /**
     * 当且仅当当前事件状态为{@link ProcessState#SUCCESS},该方法调用才有意义
     * @return
     */
    public Object getRslt() {
        return rslt;
    }
}
