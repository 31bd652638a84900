/*
 * Holds the state of a card-reader session shared with the CReadCard worker, and listens for
 * headset plug and noisy-audio broadcasts to track whether the reader is attached. The worker
 * calls the static helpers to post events, record errors, reset counters and run the tick timer.
 * Events pass to the Handler by storing one pendingEvent and sending a marker message. A
 * noisy-audio broadcast during a session mutes the stream, sets cancelled and calls giveUpAndWait,
 * which the swipe path reports as EVENT_Interrupted. toHexString turns swipe responses into the
 * hex text that the worker slices into card fields.
 */
package com.fenvetix.cswiper2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CSwiperController extends BroadcastReceiver {

    int volumeOffset;
    int timeoutMs;
    /**
     * MODE_READ runs the version query and MODE_WAIT the swipe; CReadCard.run tests it against
     * both.
     */
    int mode;
    int powerOnParam1;
    int powerOnParam3;
    int powerOnParam4;
    int powerOnParam7;
    int audioStream;
    int originalVolume;
    int resultCode;
    public static int RESULT_ERROR;
    public static int RESULT_START_FAILED;
    public static int RESULT_CANCELLED;
    public static int MODE_READ;
    public static int MODE_WAIT;
    boolean timedOut;
    /**
     * Set by onReceive or the worker, checked at several points of a swipe, and cleared at the end
     * of each session.
     */
    boolean cancelled;
    String sessionKey;
    byte cmdParam1;
    byte cmdParam2;
    public String version;
    static long startTime;
    static long lastReadTime;
    String trackData;
    String cardType;
    String maskedCardNo;
    String expiryDate;
    int retryCount;
    int cardSeqLo;
    int cardSeqHi;
    String errorMessage;
    /**
     * busy covers the version query and reading is cleared by clearReading after a swipe;
     * onReceive and giveUpAndWait act only while either is true.
     */
    boolean busy;
    boolean reading;
    Context context;
    private boolean headsetPlugged;
    /**
     * Guards power-on and power-off so each happens once per session.
     */
    boolean devicePowered;
    Timer pollTimer;
    TimerTask pollTask;
    /**
     * Incremented on the Timer thread every 500 ms and reset only by stopTickTimer.
     */
    int elapsedTicks;
    boolean commandSent;
    private CSwiperController$CReadCard readCardTask;
    /**
     * Single slot: each postEvent overwrites it before sending a message.
     */
    private CSwiperController$ControllerEvent pendingEvent;
    private boolean eventsEnabled;
    private Handler eventHandler;
    private Object eventLock;
    CSwiperController$CSwiperControllerState state;
    private boolean noisyHandled;
    /**
     * While this is null, setPlugged does nothing and onReceive skips the headsetPlugged update.
     */
    private Object plugLock;
    String powerOnParam8;

    static {
        RESULT_ERROR = -1;
        RESULT_START_FAILED = -2;
        RESULT_CANCELLED = -3;
        MODE_READ = 0;
        MODE_WAIT = 1;
        startTime = 0L;
        lastReadTime = 0L;
    }

    static void resetRetryCount(CSwiperController controller) {
        controller.retryCount = 0;
    }

    static void clearReading(CSwiperController controller) {
        controller.reading = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Noisy audio means the headset path was lost. This cancels only a busy or reading
        // session, and only once per plug-in, because noisyHandled is cleared when the headset is
        // plugged again.
        if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) && (busy || reading) && !noisyHandled) {
            noisyHandled = true;
            if(plugLock != null) {
                synchronized(plugLock) {
                    headsetPlugged = false;
                }
            }
            // cancelled is set before giveUpAndWait, so the worker finds it set once its blocking
            // call is aborted.
            readCardTask.audioManager.setStreamMute(audioStream, true);
            cancelled = true;
            readCardTask.giveUpAndWait();
        }

        if(intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
            if(intent.hasExtra("state")) {
                // State 0 means unplugged and 1 plugged; any other value is ignored.
                if(intent.getIntExtra("state", 0) == 0) {
                    setPlugged(false);
                }

                if(intent.getIntExtra("state", 0) == 1) {
                    noisyHandled = false;
                    setPlugged(true);
                }
            }
        }

    }

    public final boolean isPlugged() {
        synchronized(plugLock) {
            return headsetPlugged;
        }
    }

    private void setPlugged(boolean isPlugged) {
        if(plugLock != null) {
            synchronized(plugLock) {
                headsetPlugged = isPlugged;
            }

            if(eventsEnabled && readCardTask != null) {
                if(headsetPlugged) {
                    postEvent(CSwiperController$ControllerEvent.EVENT_Plugged);
                } else {
                    postEvent(CSwiperController$ControllerEvent.EVENT_Unplugged);
                }
            }

        }
    }

    static void fireEvent(CSwiperController controller, CSwiperController$ControllerEvent evt) {
        controller.postEvent(evt);
    }

    private void postEvent(CSwiperController$ControllerEvent evt) {
        // Without eventLock, events are dropped. The message carries only a string, and the event
        // itself sits in pendingEvent.
        if(eventLock != null) {
            synchronized(eventLock) {
                pendingEvent = evt;
                Message msg = Message.obtain();
                msg.obj = "event";
                eventHandler.sendMessage(msg);
            }
        }
    }

    static void reportError(CSwiperController controller, String error) {
        // The first matching code wins, and only 9E2 posts EVENT_DecodeError. For example,
        // ERROR_FAIL_TO_START matches none, so it becomes errorMessage unchanged and posts
        // EVENT_Error.
        if (error.contains("9E0")) {
            controller.errorMessage = "刷卡命令错误";
            controller.postEvent(CSwiperController$ControllerEvent.EVENT_Error);
        } else if (error.contains("9E2")) {
            controller.errorMessage = "解码错误";
            controller.postEvent(CSwiperController$ControllerEvent.EVENT_DecodeError);
        } else if (error.contains("9E4")) {
            controller.errorMessage = "通信失败，请重新发刷卡指令";
            controller.postEvent(CSwiperController$ControllerEvent.EVENT_Error);
        } else if (error.contains("9E6")) {
            controller.errorMessage = "刷卡失败，请注意刷卡手势";
            controller.postEvent(CSwiperController$ControllerEvent.EVENT_Error);
        } else if (error.contains("9E7")) {
            controller.errorMessage = "读第三磁道出错，请注意刷卡手势";
            controller.postEvent(CSwiperController$ControllerEvent.EVENT_Error);
        } else {
            controller.errorMessage = error;
            controller.postEvent(CSwiperController$ControllerEvent.EVENT_Error);
        }
    }

    // Counts 500 ms ticks while waiting for a card swipe.
    static void startTickTimer(final CSwiperController controller) {
        // A running timer is left alone, so repeated calls do not stack ticks; with zero delay,
        // the first tick counts at once.
        if (controller.pollTimer == null) {
            controller.pollTask = new TimerTask() {
                @Override
                public void run() {
                    ++controller.elapsedTicks;
                }
            };
            controller.pollTimer = new Timer();
            controller.pollTimer.schedule(controller.pollTask, 0L, 500L);
        }
    }

    /**
     * elapsedTicks is reset only when a timer existed.
     */
    static void stopTickTimer(CSwiperController controller) {
        if (controller.pollTimer != null) {
            controller.pollTimer.cancel();
            controller.pollTimer = null;
            controller.elapsedTicks = 0;
        }
    }

    // Digits 0-9 are appended as numbers, A-F as letters.
    static String toHexString(byte[] data) {
        // Each byte gives two characters, high nibble first. Masking with 240 and 15 drops the
        // sign, so 0x3A gives 3A and (byte)0xF0 gives F0.
        StringBuffer str = new StringBuffer(data.length * 2);
        char[] cc = {'A', 'B', 'C', 'D', 'E', 'F'};

        for (int ch = 0; ch < data.length; ++ch) {
            if ((data[ch] & 240) >> 4 <= 9) {
                str.append((byte) ((data[ch] & 240) >> 4));
            } else {
                str.append(cc[((data[ch] & 240) >> 4) - 10]);
            }

            if ((data[ch] & 15) <= 9) {
                str.append((byte) (data[ch] & 15));
            } else {
                str.append(cc[(data[ch] & 15) - 10]);
            }
        }
        return str.toString();
    }
}
