/*
 * Builds AudioPortConnection instances for the single connection type it advertises, passing the
 * same driver to each one.
 */
package com.newland.mobjack;

import android.content.Context;

import com.newland.me11.mtype.conn.DeviceConnParams;
import com.newland.me11.mtype.conn.DeviceConnType;
import com.newland.me11.mtypex.audioport.AudioPortV100ConnParams;

public class AudioPortConnectionFactory implements ConnectorProvider{

    private AudioPortDriver driver;

    public AudioPortConnectionFactory(AudioPortDriver driver) {
        this.driver = driver;
    }

    @Override
    public DeviceConnection createConnection(Context ctx, DeviceConnParams connParams) {
        AudioPortV100ConnParams audioPortParams = (AudioPortV100ConnParams) connParams;
        if (audioPortParams.getListener() != null) {
            return new AudioPortConnection(ctx, driver, audioPortParams.getListener());
        } else {
            return new AudioPortConnection(ctx, driver);
        }
    }

    @Override
    public DeviceConnType[] getSupportedTypes() {
        return new DeviceConnType[]{DeviceConnType.AUDIOINOUT_V100};
    }
}
