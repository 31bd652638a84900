/*
 * Driver that builds K21Device hosts over the K21 connector and pairs them with the K21
 * key-polling keep-alive policy. The connector list is filled once, when the class loads, and is
 * shared by every instance of this driver.
 */
package com.newland.me11;

import com.newland.me11.mtype.conn.DeviceConnParams;
import com.newland.mobjack.AbstractDeviceDriver;
import com.newland.mobjack.CommandExecutor;
import com.newland.mobjack.K21Connector;
import com.newland.mobjack.KeepAlivePolicy;
import com.newland.mobjack.ModuleHost;

import java.util.ArrayList;
import java.util.List;

public class K21Driver extends AbstractDeviceDriver {

    private static final List supportedDrivers = new ArrayList();

    static {
        // Created once at class load from the driver context; it is the only connection factory
        // offered.
        supportedDrivers.add(new K21Connector(getDriverContext()));
    }

    @Override
    protected KeepAlivePolicy createKeepAlivePolicy(DeviceConnParams params) {
        // The same policy is returned whatever the connection parameters are.
        return new KeepAliveStrategy(this);
    }

    @Override
    public ModuleHost createDevice(CommandExecutor commandExecutor) {
        return new K21Device(commandExecutor);
    }

    @Override
    public List getConnectionFactories() {
        // Returns the shared static list itself, so changes made through it reach every instance.
        return supportedDrivers;
    }
}
