/*
 * Driver that builds ME11Device hosts and offers only the audio-port connection factory, created
 * once at class load. Its keep-alive policy depends on the connection type: 12 seconds for the
 * AUDIOINOUT_V100 type and 3 seconds for any other type.
 */
package com.newland.me11;

import com.newland.me11.mtype.conn.DeviceConnParams;
import com.newland.me11.mtype.conn.DeviceConnType;
import com.newland.mobjack.AudioPortConnectionFactory;
import com.newland.mobjack.CommandExecutor;
import com.newland.mobjack.KeepAlivePolicy;
import com.newland.mobjack.ModuleHost;

import java.util.ArrayList;
import java.util.List;

public class ME11Driver extends AbstractMESeriesDriver {

    private static final List supportedDrivers = new ArrayList();

    static {
        supportedDrivers.add(new AudioPortConnectionFactory(getDriverContext()));
    }

    @Override
    protected KeepAlivePolicy createKeepAlivePolicy(DeviceConnParams params) {
        // The longer 12-second interval applies only to this one audio type; every other type
        // falls through to 3 seconds.
        if(params.getConnectType() == DeviceConnType.AUDIOINOUT_V100){
            return new DefaultME3xKeepAliveStrategy(12);
        }
        return new DefaultME3xKeepAliveStrategy(3);
    }

    @Override
    protected ModuleHost createDevice(CommandExecutor commandExecutor) {
        return new ME11Device(commandExecutor);
    }

    @Override
    protected List getConnectionFactories() {
        // The shared static list itself is returned, not a copy.
        return supportedDrivers;
    }
}
