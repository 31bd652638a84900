/*
 * Result event for a non-blocking openCardReader call. All three constructors use the name
 * EVENT_OPEN_CARDREADER_FINISH, so listeners tell outcomes apart by state: failure carries the
 * exception, success carries the opened reader types, and cancellation carries neither.
 */
package com.newland.me11.mtype.module.common.cardreader;

import com.newland.me11.mtype.ModuleType;
import com.newland.me11.mtype.event.AbstractProcessDeviceEvent;
import com.newland.me11.mtype.event.AbstractProcessDeviceEvent.ProcessState;

public class OpenCardReaderEvent extends AbstractProcessDeviceEvent {

    /**
     * 当异常时调用
     * @param expt
     */
    public OpenCardReaderEvent(Throwable expt) {
        super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.FAILED, expt);
    }

    /**
     * 当处理成功时调用
     * @param readers
     */
    public OpenCardReaderEvent(ModuleType[] readers) {
        super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.SUCCESS, null);
        openedCardReaders = readers;
    }


    /**
     * 当用户取消操作时调用
     */
    public OpenCardReaderEvent() {
        super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.USER_CANCELED, null);
    }

    /**
     * Only the success constructor assigns this field, so it stays null after failure or cancel.
     * The array reference is stored as given.
     */
    private ModuleType[] openedCardReaders;

    /**
     * 当且仅当当前事件状态为{@link ProcessState#SUCCESS},该方法调用才有意义
     * @return
     */
    public ModuleType[] getOpenedCardReaders() {
        return openedCardReaders;
    }
}
