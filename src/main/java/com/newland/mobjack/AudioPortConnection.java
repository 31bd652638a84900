/*
 * Connects to a card-reader device over the headset jack through an MsrDelegate and exposes it as
 * a byte-stream connection. The constructor polls until a headset is reported and then starts
 * detection. It then polls the shared volatile state until the onData callback sets CONNECTED or
 * shutdown sets DISCONNECT, and each wait is capped at 15 seconds. Incoming bytes arrive on
 * onDataRead, are queued into a 4 KB buffer, and are drained by read and write through readFully,
 * while outgoing bytes go through sendData. The error, start and timeout callbacks end the link
 * via shutdown, which releases the controller and drops the listener.
 */
package com.newland.mobjack;

import android.content.Context;

import com.newland.me11.mtype.DeviceInvokeException;
import com.newland.me11.mtype.DeviceOutofLineException;
import com.newland.me11.mtype.log.DeviceLogger;
import com.newland.me11.mtype.log.DeviceLoggerFactory;
import com.newland.me11.mtype.util.Dump;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the MsrDelegate's listener and forwards each callback to the optional
 * external listener before acting on it.
 */
public class AudioPortConnection extends AbstractConnection implements MsrDelegate.MsrListener{

    private static DeviceLogger logger = DeviceLoggerFactory.getLogger(AudioPortConnection.class);

    /**
     * Applies separately to the headset wait and to the detection wait, so construction can take
     * about 30 seconds before it fails.
     */
    private static final long CONNECT_TIMEOUT_MS = 15 * 1000L;
    /**
     * Per-call limit that read and write pass to readFully.
     */
    private static final long READ_TIMEOUT_MS = 1 * 1000;

    /**
     * Capacity of receiveBuffer, so at most 4096 unread bytes can be queued at once.
     */
    private static final int BUFFER_SIZE = 1024 * 4;

    private MsrDelegate controller;

    /**
     * Optional external listener; it stays null with the two-argument constructor, and shutdown
     * clears it.
     */
    private MsrDelegate.MsrListener listener = null;

    //数据接收buffer
    private ByteBuffer receiveBuffer = ByteBuffer.allocate(BUFFER_SIZE);

    /**
     * Volatile because the constructor's polling loops read it while MsrDelegate callbacks and
     * shutdown write it.
     */
    private volatile ConnectionState state = ConnectionState.DISCONNECT;

    /**
     * Any failure ends in a DeviceOutofLineException, after shutdown has released the delegate;
     * other exceptions, including an interrupted sleep, are wrapped in one.
     */
    public AudioPortConnection(Context context, AudioPortDriver driver) {
        super(driver);
        try {
            controller = new MsrDelegate(context, this);
            long start = System.currentTimeMillis();
            // Polls every 3 ms; for example, a headset reported 200 ms after start passes, while
            // none within 15000 ms throws.
            while (!controller.isHeadsetConnected()) {
                if (System.currentTimeMillis() - start > CONNECT_TIMEOUT_MS) {
                    throw new DeviceOutofLineException("device not plugged in!");
                }
                Thread.sleep(3);
            }
            synchronized (state) {
                state = ConnectionState.DEVICE_PLUGGED;
            }
            // Only onData sets CONNECTED, so the loop below waits for that callback; onError,
            // onStart and onTimeout end in shutdown, which sets DISCONNECT and ends the wait
            // early.
            controller.startDetection();
            long detectTimeStart = System.currentTimeMillis();
            while (ConnectionState.CONNECTED != state) {
                if (state == ConnectionState.DISCONNECT) {
                    throw new DeviceOutofLineException("could not start cswiperController!");
                } else {
                    if (System.currentTimeMillis() - detectTimeStart > CONNECT_TIMEOUT_MS) {
                        throw new DeviceOutofLineException("could not start cswiperController!");
                    } else {
                        Thread.sleep(3);
                    }
                }
            }
        } catch (Exception e) {
            shutdown();
            if (e instanceof DeviceOutofLineException) {
                throw (DeviceOutofLineException) e;
            } else {
                throw new DeviceOutofLineException("connect by audio port failed!");
            }
        }
        // Reached only once state has become CONNECTED.
        afterConnected();
    }

    /**
     * Same sequence as the two-argument constructor, but the listener is set first so it also
     * receives the callbacks fired while connecting.
     */
    public AudioPortConnection(Context context, AudioPortDriver driver, MsrDelegate.MsrListener listener) {
        super(driver);
        this.listener = listener;
        try {
            controller = new MsrDelegate(context, this);
            long start = System.currentTimeMillis();
            while (!controller.isHeadsetConnected()) {
                if (System.currentTimeMillis() - start > CONNECT_TIMEOUT_MS) {
                    throw new DeviceOutofLineException("device not plugged in!");
                }
                Thread.sleep(3);
            }
            synchronized (state) {
                state = ConnectionState.DEVICE_PLUGGED;
            }
            controller.startDetection();
            long detectTimeStart = System.currentTimeMillis();
            while (ConnectionState.CONNECTED != state) {
                if (state == ConnectionState.DISCONNECT) {
                    throw new DeviceOutofLineException("could not start cswiperController!");
                } else {
                    if (System.currentTimeMillis() - detectTimeStart > CONNECT_TIMEOUT_MS) {
                        throw new DeviceOutofLineException("could not start cswiperController!");
                    } else {
                        Thread.sleep(3);
                    }
                }
            }
        } catch (Exception e) {
            shutdown();
            if (e instanceof DeviceOutofLineException) {
                throw (DeviceOutofLineException) e;
            } else {
                throw new DeviceOutofLineException("connect by audio port failed!");
            }
        }
        afterConnected();
    }

    /**
     * Polls receiveBuffer until exactly length bytes are collected or the timeout passes, then
     * copies them into buffer at offset and returns length. Extra queued bytes stay for the next
     * call: with length 10 and 6 bytes queued, 6 are taken; if 8 more then arrive, 4 are taken and
     * 4 remain.
     */
    private int readFully(byte[] buffer, int offset, int length, long timeout, TimeUnit timeUnit) throws ConnectionException, IOException, InterruptedException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        long readTimeStart = System.currentTimeMillis();
        while (byteArrayOutputStream.size() < length) {
            synchronized (receiveBuffer) {
                ((Buffer) receiveBuffer).flip();
                // The flip above switched the buffer to reading the queued bytes; compact below
                // moves any unread rest to the front and switches back so enqueue can keep
                // appending.
                int tmpSize = receiveBuffer.remaining();
                if (tmpSize > 0) {
                    int sizeTmp = length - byteArrayOutputStream.size();
                    tmpSize = sizeTmp > tmpSize ? tmpSize : sizeTmp;
                    byte[] tmpArray = new byte[tmpSize];
                    receiveBuffer.get(tmpArray);
                    byteArrayOutputStream.write(tmpArray);
                }
                receiveBuffer.compact();
            }

            if (byteArrayOutputStream.size() < length) {
                // Checked only while data is still short, so a complete read never times out; the
                // 3 ms sleep still runs once after the last chunk.
                if (System.currentTimeMillis() - readTimeStart > timeUnit.toMillis(timeout)) {
                    throw new ConnectionException(this, "read buffer timeout!expected len:" + length + ",but " + byteArrayOutputStream.size());
                }
            }
            Thread.sleep(3);
        }
        byte[] readData = byteArrayOutputStream.toByteArray();
        System.arraycopy(readData, 0, buffer, offset, length);
        return length;
    }

    /**
     * ByteBuffer.put throws BufferOverflowException if bytes exceed the space left in the
     * 4096-byte buffer.
     */
    private void enqueue(byte[] bytes) {
        synchronized (receiveBuffer) {
            receiveBuffer.put(bytes);
        }
    }


    /**
     * 从接收缓冲区读满整个buffer
     */
    @Override
    protected int write(byte[] buffer)
            throws ConnectionException, IOException, InterruptedException {
        // Throws DeviceOutofLineException unless connected, then fills the whole array from queued
        // received bytes within one second.
        synchronized (state) {
            if (state != ConnectionState.CONNECTED) {
                throw new DeviceOutofLineException("error state!" + state);
            }
        }
        return readFully(buffer, 0, buffer.length, READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * 从Connection读数据
     */
    @Override
    protected int read(byte[] buffer, int off, int len)
            throws ConnectionException, IOException, InterruptedException {
        // Same state check as write; fills len bytes at off from the queue or throws
        // ConnectionException after one second.
        synchronized (state) {
            if (state != ConnectionState.CONNECTED) {
                throw new DeviceOutofLineException("error state!" + state);
            }
        }
        return readFully(buffer, off, len, READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDeviceReady() {
        if (listener != null) {
            listener.onDeviceReady();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onError(errorCode, errorMessage);
        }
        // ERROR_HAPPENED lasts only briefly: shutdown right after sets DISCONNECT, which is what
        // the constructor's wait detects.
        synchronized (state) {
            state = ConnectionState.ERROR_HAPPENED;
        }
        logger.error("audio-port receive error,to be disconnect!", new DeviceInvokeException("[" + errorCode + "]" + errorMessage));
        shutdown();
    }

    @Override
    public void onDecodeError(MsrDelegate.DecodeError decodeError) {
        if (listener != null) {
            listener.onDecodeError(decodeError);
        }

        logger.debug("meet decode error!" + decodeError);

        // Drops every queued byte so a partial frame is not mixed into the next read; failures are
        // only logged.
        try {
            clearBuffer(0);
        } catch (Exception e) {
            logger.warn("clear buffer meet error!", e);
        }
    }

    @Override
    public void onData(String s) {
        if (listener != null) {
            listener.onData(s);
        }
        // This transition is what ends the constructor's detection wait.
        synchronized (state) {
            state = ConnectionState.CONNECTED;
        }

        logger.debug("mpos connected be audio-port!");
    }

    @Override
    public void onDataRead(byte[] bytes, int nResendTimes) {
        if (listener != null) {
            listener.onDataRead(bytes, nResendTimes);
        }
        logger.debug("receive from audio port:" + Dump.getHexDump(bytes) + "nResendTimes:" + nResendTimes);
        // Queued after the listener call and the log, so readFully sees the bytes only after both.
        enqueue(bytes);
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }

        // Treated as no device present: state is marked unplugged, then shutdown sets DISCONNECT.
        synchronized (state) {
            state = ConnectionState.DEVICE_UNPLUGGED;
        }

        logger.error("no device plugged during connecting!");
        shutdown();
    }

    /**
     * The argument is ignored; clear resets position to 0 and limit to 4096, discarding all unread
     * bytes.
     */
    @Override
    public void clearBuffer(int i) {
        // 将整个缓存的数据清除
        synchronized (receiveBuffer) {
            ((Buffer) receiveBuffer).clear();
        }
    }

    @Override
    public void sendData(byte[] bytes) {
        // Sending only requires CONNECTED and hands the bytes straight to the controller, without
        // using the receive queue.
        synchronized (state) {
            if (state != ConnectionState.CONNECTED) {
                throw new DeviceOutofLineException("error state!" + state);
            }
        }
        logger.debug("send msg by audio port:" + Dump.getHexDump(bytes));
        controller.sendCommand(bytes);
    }

    @Override
    public void onStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onCardSwiped() {
        if (listener != null) {
            listener.onCardSwiped();
        }
        logger.debug("audio device plugged!");

    }

    @Override
    public void onTimeout() {
        if (listener != null) {
            listener.onTimeout();
        }
        // Ends the same way as onStart: marked unplugged, then shutdown.
        synchronized (state) {
            state = ConnectionState.DEVICE_UNPLUGGED;
        }
        logger.debug("audio device unplugged!");
        shutdown();
    }

    @Override
    protected void shutdown() {
        // Runs under the state lock and may run more than once, since after the first call the
        // null check leaves only the state change. release is tried even if reset fails, and
        // controller and listener are nulled in every case, so later callbacks stop reaching the
        // external listener.
        synchronized (state) {
            state = ConnectionState.DISCONNECT;
            if (controller != null) {
                try {
                    controller.reset();
                } catch (Exception e) {
                    logger.warn("failed to stop cswiper!", e);
                } finally {
                    try {
                        controller.release();
                    } catch (Exception e) {
                        logger.warn("failed to delete cswiper!", e);
                    } finally {
                        controller = null;
                        listener = null;
                    }
                }
            }
        }
    }
}
