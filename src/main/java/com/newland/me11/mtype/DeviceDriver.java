/*
 * Contract for a driver that opens a Device from an Android Context and connection parameters and
 * reports connection closure through a ConnectionCloseEvent listener. The second connect overload
 * adds a listener for Bluetooth processing events; the remaining methods report version numbers
 * and which connection types are supported.
 */
package com.newland.me11.mtype;

import android.content.Context;

import com.newland.me11.mtype.conn.DeviceConnParams;
import com.newland.me11.mtype.conn.DeviceConnType;
import com.newland.me11.mtype.event.DeviceEventListener;

import java.io.IOException;

public interface DeviceDriver {
    public Device connect(Context context, DeviceConnParams connParams, DeviceEventListener<ConnectionCloseEvent> connectionCloseListener)
            throws IOException, InterruptedException;

    public Device connect(Context context, DeviceConnParams connParams, DeviceEventListener<ConnectionCloseEvent> connectionCloseListener,
                          DeviceEventListener processBluetoothEvent) throws IOException, InterruptedException;

    public int getMajorVersion();

    public int getMinorVersion();

    public DeviceConnType[] getSupportConnType();

    public boolean isSupportedConnType(DeviceConnType connType);
}
