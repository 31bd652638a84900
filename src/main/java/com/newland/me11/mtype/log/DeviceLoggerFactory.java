/*
 * Hands out DeviceLogger objects, deciding at each getLogger call between the built-in Android
 * logger and a forwarder to a registered IDeviceLoggerFactory. Registration happens once through
 * init, and loggers obtained before it keep writing to the Android log.
 */
package com.newland.me11.mtype.log;

import android.util.Log;

/**
 * 写日志的工厂。
 * 强制使用本类获得DeviceLogger，
 * 如果没有配置IDeviceLoggerFactory，将使用内置的Android日志输出，只输出warn与error级别信息。
 *
 */
public class DeviceLoggerFactory {
    private static Object syncObj = new Object();

    private static IDeviceLoggerFactory instance = null;

    public final static DeviceLogger getLogger(Class c) {
        return getLogger(c.getName());
    }

    public final static DeviceLogger getLogger(String name) {
        if (instance == null) {
            return new AndroidDeviceLogger(name);
        } else {
            return new ForwardingDeviceLogger(instance.getLogger(name));
        }
    }

    /**
     * 旧的按类名初始化写日志工厂的入口，不做任何处理。
     * @param deviceLoggerFactoryClassName
     */
    public static void init(String deviceLoggerFactoryClassName) {
    }

    public static void init(IDeviceLoggerFactory _instance) {
        synchronized (syncObj) {
            // The first registration wins, and later calls only log a warning. A null argument
            // leaves instance null, so a later init can still register a factory.
            if (DeviceLoggerFactory.instance != null) {
                Log.w(DeviceLoggerFactory.class.getName(), "IDeviceLoggerFactory has been set!");
            } else {
                DeviceLoggerFactory.instance = _instance;
            }
        }
    }

}
