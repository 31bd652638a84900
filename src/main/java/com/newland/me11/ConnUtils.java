/*
 * Static helper that hands back DefaultDeviceManager.getInstance() typed as this package's
 * DeviceManager.
 */
package com.newland.me11;

import com.newland.mobjack.DefaultDeviceManager;

public class ConnUtils {

    public static final DeviceManager getDeviceManager() {
        return DefaultDeviceManager.getInstance();
    }
}
