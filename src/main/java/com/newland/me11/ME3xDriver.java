/*
 * Driver that builds ME3xDevice hosts over a Bluetooth or an audio-port connection factory, both
 * created once at class load and shared by every instance. The keep-alive interval is chosen from
 * the connection type: 12 seconds for AUDIOINOUT_V100 and 3 seconds for anything else.
 */
package com.newland.me11;

import com.newland.me11.mtype.conn.DeviceConnParams;
import com.newland.me11.mtype.conn.DeviceConnType;
import com.newland.mobjack.AudioPortConnectionFactory;
import com.newland.mobjack.BTPortConnectionFactory;
import com.newland.mobjack.CommandExecutor;
import com.newland.mobjack.KeepAlivePolicy;
import com.newland.mobjack.ModuleHost;

import java.util.ArrayList;
import java.util.List;

public class ME3xDriver extends AbstractMESeriesDriver {

    private static final List supportedDrivers = new ArrayList();

    static {
        supportedDrivers.add(new BTPortConnectionFactory(getDriverContext()));
        supportedDrivers.add(new AudioPortConnectionFactory(getDriverContext()));
    }

    @Override
    protected KeepAlivePolicy createKeepAlivePolicy(DeviceConnParams params) {
        // Only the AUDIOINOUT_V100 type gets the 12-second interval; every other type gets 3
        // seconds.
        if(params.getConnectType() == DeviceConnType.AUDIOINOUT_V100){
            return new DefaultME3xKeepAliveStrategy(12);
        }
        return new DefaultME3xKeepAliveStrategy(3);
    }

    @Override
    protected ModuleHost createDevice(CommandExecutor commandExecutor) {
        return new ME3xDevice(commandExecutor);
    }

    @Override
    protected List getConnectionFactories() {
        // The shared static list is handed out directly, so changes made through it reach every
        // instance.
        return supportedDrivers;
    }
}
