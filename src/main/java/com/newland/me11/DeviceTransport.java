/*
 * Supplies the fixed link settings this driver hands to the transport layer: no auto reconnect,
 * acknowledgements required, connect timeout 3000, poll interval 200 and frame data size -1. Its
 * two operations each send one request over a DeviceConnection, a card-read packet or a key
 * request, each bounded by its own timeout getter.
 */
package com.newland.me11;

import com.newland.mobjack.CardReadPacket;
import com.newland.mobjack.DeviceConnection;
import com.newland.mobjack.KeyRequest;
import com.newland.mobjack.KeyResponse;
import com.newland.mobjack.Transport;

import java.io.IOException;

class DeviceTransport implements Transport {

    final MESeriesDriver driver;

    DeviceTransport(MESeriesDriver driver) {
        this.driver = driver;
    }



    @Override
    public boolean isAutoReconnect() {
        return false;
    }

    @Override
    public boolean isAckRequired() {
        return true;
    }

    @Override
    public long getConnectTimeout() {
        return 3000;
    }


    @Override
    public long getPollInterval() {
        return 200;
    }

    @Override
    public int getFrameDataSize() {
        return -1;
    }


    @Override
    public void sendCardRead(DeviceConnection conn) throws IOException, InterruptedException {
        // A null connection makes this a no-op; otherwise the card-read packet is executed with
        // getCardReadTimeout(), which is 2000.
        if (conn != null)
            conn.execute(new CardReadPacket(), getCardReadTimeout());
    }

    @Override
    public long getCardReadTimeout() {
        return 2000;
    }

    @Override
    public int readKey(DeviceConnection conn) throws IOException, InterruptedException {
        // -1 is returned for a null connection, a null response, or a response whose isSuccess()
        // is false; only a successful response yields its key code.
        int key = -1;
        if (conn != null) {
            // The reply is cast to KeyResponse, and the wait is bounded by getKeyRequestTimeout(),
            // which is 300.
            KeyResponse keyResponse = (KeyResponse) conn.execute(new KeyRequest(), getKeyRequestTimeout());
            if (keyResponse == null) {
                key = -1;
            } else if (keyResponse.isSuccess()) {
                key = keyResponse.getKeyCode();
            }
        }
        return key;
    }

    @Override
    public long getKeyRequestTimeout() {
        return 300;
    }
}
