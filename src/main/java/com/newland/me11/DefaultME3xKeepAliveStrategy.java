/*
 * Keep-alive policy for the ME-series drivers that only pings the device and never polls for keys.
 * The interval comes from the constructor in seconds: 12 gives 12000 ms and 3 gives 3000 ms. A
 * ping is a card-read packet with a 3000 ms reply limit, and it is sent only when the channel
 * exists and is not busy. The poll settings return -1 because polling is off.
 */
package com.newland.me11;

import com.newland.mobjack.CardReadPacket;
import com.newland.mobjack.DeviceChannel;
import com.newland.mobjack.KeepAlivePolicy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DefaultME3xKeepAliveStrategy implements
        KeepAlivePolicy {

    /**
     * Keep-alive interval in seconds; getKeepAliveInterval converts it to milliseconds.
     */
    private int timeoutSeconds;

    public DefaultME3xKeepAliveStrategy(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public int pollKeyCode(DeviceChannel cls)
            throws IOException, InterruptedException {
        return 0;
    }

    @Override
    public boolean isKeyPollEnabled() {
        return false;
    }

    @Override
    public void sendKeepAlive(DeviceChannel cls) throws IOException,
            InterruptedException {
        // Skipping a busy channel keeps the ping from competing with a command already in flight.
        if (cls != null && !cls.isBusy()) {
            cls.request(new CardReadPacket(), getKeepAliveTimeout());
        }
    }

    @Override
    public boolean isPollContinuous() {
        return false;
    }

    @Override
    public long getKeepAliveInterval() {
        return TimeUnit.SECONDS.toMillis(timeoutSeconds);
    }

    @Override
    public long getPollInterval() {
        return -1;
    }

    @Override
    public int getPollRetryCount() {
        return -1;
    }

    @Override
    public long getPollTimeout() {
        return -1;
    }

    @Override
    public long getKeepAliveTimeout() {
        return 3000;
    }
}
