package com.newland.me11.mtype.event;

import android.os.Handler;

/**
 * 这是抛出设备各组件事件的接口
 *
 */
public interface DeviceEventListener {

    /**
     * 获取用于接收事件的UI线程Handler（已废弃）
     * @return
     */
    @Deprecated
    Handler getUIHandler();

    /**
     * 抛出相关事件的回调方法
     *
     * @param event 事件信息
     * @param handler 处理事件的线程handler
     */
    void onEvent(DeviceEvent event, Handler handler);

}
