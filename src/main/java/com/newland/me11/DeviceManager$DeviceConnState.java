package com.newland.me11;

/**
 * 设备连接状态
 * <p/>
 * Device Connetion state
 * 
 */
public enum DeviceManager$DeviceConnState {
    /**
     * 未初始化连接状态
     */
    NOT_INIT,

    /**
     * 连接中
     */
    CONNECTING,

    /**
     * 已经连接
     */
    CONNECTED,

    /**
     * 连接断开中
     */
    DISCONNECTING,

    /**
     * 已断开
     */
    DISCONNCECTED,
}
