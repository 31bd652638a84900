/*
 * Device event that passes its tag to the base event and holds a command result, which getPayload
 * returns as stored.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.event.AbstractDeviceEvent;

/**
 * 设备数据事件
 */
public class DeviceDataEvent extends AbstractDeviceEvent {

    private CommandResult payload;

     DeviceDataEvent(String eventTag, CommandResult payload) {
        super(eventTag);
        this.payload = payload;
    }

    /**
     * 获取全部载体信息
     */
    public CommandResult getPayload() {
        return payload;
    }
}
