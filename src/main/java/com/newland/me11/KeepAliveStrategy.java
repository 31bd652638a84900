/*
 * Keep-alive and key-polling policy for the K21 driver. Keep-alive pings are card-read packets
 * sent every 3000 ms with a 3000 ms reply limit, whenever a channel exists. Key polling runs
 * continuously: each poll sends a key request and waits up to 300 ms, with 100 ms between polls
 * and up to 30 retries as reported to the caller.
 */
package com.newland.me11;

import com.newland.mobjack.CardReadPacket;
import com.newland.mobjack.DeviceChannel;
import com.newland.mobjack.KeepAlivePolicy;
import com.newland.mobjack.KeyRequest;
import com.newland.mobjack.KeyResponse;

import java.io.IOException;

class KeepAliveStrategy implements KeepAlivePolicy {

    KeepAliveStrategy(K21Driver driver) {
        this.driver = driver;
    }

    /**
     * Driver passed in at construction; none of the methods here read it.
     */
    final K21Driver driver;

    @Override
    public long getKeepAliveInterval() {
        return 3000;
    }

    @Override
    public long getPollTimeout() {
        return 300;
    }

    @Override
    public boolean isPollContinuous() {
        return true;
    }

    @Override
    public int getPollRetryCount() {
        return 30;
    }

    @Override
    public long getKeepAliveTimeout() {
        return 3000;
    }

    @Override
    public long getPollInterval() {
        return 100;
    }

    @Override
    public boolean isKeyPollEnabled() {
        return true;
    }

    @Override
    public int pollKeyCode(DeviceChannel cls)
            throws IOException, InterruptedException {
        // Stays -1 when the channel is null, no response arrives, or the device reports failure,
        // so -1 means no key.
        int keyCode = -1;
        if (cls != null) {
            KeyRequest request = new KeyRequest();
            // Waits at most getPollTimeout (300 ms) for the key response.
            KeyResponse response = (KeyResponse) cls.request(request, getPollTimeout());
            if (response == null) {
                return -1;
            }

            if (response.isSuccess()) {
                keyCode = response.getKeyCode();
            }
        }
        return keyCode;
    }

    @Override
    public void sendKeepAlive(DeviceChannel cls) throws IOException,
            InterruptedException {
        // Unlike the ME-series policy, this ping is sent even while the channel is busy.
        if (cls != null) {
            cls.request(new CardReadPacket(), getKeepAliveTimeout());
        }
    }
}
