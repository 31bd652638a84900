package com.newland.mobjack;

/**
 * 连接状态
 */
public enum ConnState {
    /**连接未初始化*/
    NOT_INIT,

    /**连接准备完成*/
    PREPARED,

    /**连接占用*/
    BUSY,

    /**连接关闭*/
    CLOSED;
}
