package com.newland.me11.mtype.conn;

import java.util.Set;

/**
 * 用以描述设备连接参数
 * 每种设备连接方式会有自己独有的参数值
 * 用以细化连接设备时参数的差异
 */
public interface DeviceConnParams {

    /**
     * 获取实体设备连接方式
     * @return
     */
    DeviceConnType getConnectType();

    /**
     * 获取指定设备参数
     * @param paramName 参数名称
     * @return 参数值
     */
    String getParam(String paramName);

    /**
     * 获取该连接方式参数所有的键（可用于遍历）
     * @return
     */
    Set getParamKeys();
}
