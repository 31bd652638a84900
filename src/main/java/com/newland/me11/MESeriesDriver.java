/*
 * Driver entry point that creates an MESeriesDevice host around a given command executor and a
 * DeviceTransport for each connection. Its single DriverInfo entry is built from getVersion()
 * once, when the class loads.
 */
package com.newland.me11;

import com.newland.me11.mtype.conn.DeviceConnParams;
import com.newland.mobjack.BaseDriver;
import com.newland.mobjack.CommandExecutor;
import com.newland.mobjack.DriverInfo;
import com.newland.mobjack.ModuleHost;
import com.newland.mobjack.Transport;

import java.util.ArrayList;
import java.util.List;

public class MESeriesDriver extends BaseDriver {

    private static final List<DriverInfo> modules = new ArrayList<DriverInfo>();

    static {
        modules.add(new DriverInfo(getVersion()));
    }

    @Override
    public ModuleHost createDevice(CommandExecutor executor) {
        return new MESeriesDevice(executor);
    }

    @Override
    protected Transport createTransport(DeviceConnParams params) {
        return new DeviceTransport(this);
    }

    @Override
    public List<DriverInfo> getDriverInfos() {
        // Returns the shared static list itself, so every caller gets the same list object.
        return modules;
    }

}
