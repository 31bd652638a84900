package com.newland.me11;

import android.content.Context;

import com.newland.me11.mtype.Device;
import com.newland.me11.mtype.DeviceDriver;
import com.newland.me11.mtype.conn.DeviceConnParams;
import com.newland.me11.mtype.event.DeviceEventListener;

import java.io.IOException;

/**
 * 
 * 设备连接管理器
 * 
 * 
 */
public interface DeviceManager {

    /**
     * 初始化设备管理器
     * 
     * @param deviceDriver
     *            设备驱动
     * @param connParams
     *            设备连接参数
     * @param deviceEventListener
     *            设备事件推送监听器
     */
    void init(Context androidContext, DeviceDriver deviceDriver,
            DeviceConnParams connParams, DeviceEventListener deviceEventListener);

    /**
     * 初始化设备管理器
     * 
     * @param deviceDriverId
     *            设备驱动ID
     * @param connParams
     *            设备连接参数
     * @param deviceEventListener
     *            设备事件推送监听器
     */
    void init(Context androidContext, String deviceDriverId,
            DeviceConnParams connParams, DeviceEventListener deviceEventListener);

    /**
     * 主动先设备建立连接
     * 
     */
    void connect() throws IOException, InterruptedException;

    /**
     * 中断设备连接
     * <p/>
     * 如果当前连接存在，则中断设备连接。
     */
    void disconnect();

    /**
     * 销毁设备连接
     * <p/>
     * 如果当前连接存在，则中断连接并释放相关资源，同时清除设备相关对象。
     */
    void destroy();

    /**
     * 获取设备对象
     */
    Device getDevice();

    /**
     * 获取设备连接状态
     */
    DeviceManager$DeviceConnState getDeviceConnState();

    /**
     * 获取当前驱动的大版本
     */
    int getDriverMajorVersion();

    /**
     * 获取当前驱动的小版本
     */
    int getDriverMinorVersion();
}
