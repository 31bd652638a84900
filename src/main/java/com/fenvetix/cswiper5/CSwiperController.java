/*
 * Holds the state shared by the swipe task and the headset receiver in package-private fields, and
 * forwards numbered events to an Android Handler.
 */
package com.fenvetix.cswiper5;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

public class CSwiperController {
    public static final String COMM_TIMEOUT_MSG = new String(
            "Communication is timeout!");
    public static final String COMM_WRONG_MSG = new String(
            "Communication is wrong!");
    public static final String COMM_BUSY_MSG = new String(
            "Communication is busy,the controller's state is not STATE_IDLE!");
    public static final String DEVICE_UNPLUGGED_MSG = new String(
            "Device is plugged out!");
    public static final String AUDIO_FOCUS_FAIL_MSG = new String(
            "Request audio' focus fail.");

    private Handler handler = null;
    IInstruct instruct;
    CSwiperController$CSwiperStateChangedListener stateListener = null;
    boolean audioActive = false;

    String pendingAction = null;
    CSwiperController$DecodeResult decodeResult;
    CSwiperController$CSwiperTask task;
    AudioManager audioManager;
    int originalVolume;

    /**
     * Sends what and obj through the handler, so events raised on the task thread are handled on
     * the handler's looper thread. obj carries a DecodeResult for 9 and a message string for 13.
     */
    public final void postMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        this.handler.sendMessage(message);
    }
}
