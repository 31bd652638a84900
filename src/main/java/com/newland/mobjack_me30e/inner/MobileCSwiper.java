/*
 * Drives an audio-jack card reader through the CSwiperController API. Public calls either start
 * detection or, once session data exists, encode a command, play it through SignalPlayer and arm
 * the session's response timer and retry fields. Detection starts the headset monitor, tone
 * monitor and decoder threads, which share one SessionBuffer, plus a 10-second Timer. A
 * HeadsetReceiver tracks plug changes and posts the prebuilt Runnable tasks to the session
 * handler. Detection starts only from STATE_IDLE, and stopCSwiper stops the workers and returns to
 * idle whenever state is nonzero.
 */
package com.newland.mobjack_me30e.inner;

import android.content.Context;
import android.content.IntentFilter;

import com.fenvetix.cswiper6.CSwiperController;
import com.newland.mobjack_me30e.MobileMSR;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class MobileCSwiper extends MobileMSR {
    /**
     * Run state: 0 after init or stop, 2 once runDetect starts reader type 1, and 3 when
     * startDetect finds no headset; runDetect refuses to start while it is 1 or 2.
     */
    int state;
    boolean detectChanges;
    public byte[] lastCommand;
    /**
     * Data passed to startCSwiper(String) while no session data exists; it is kept here instead of
     * being sent.
     */
    String pendingData;
    HeadsetMonitor headsetMonitor;
    int retryCount = 0;
    /**
     * Only 0 or 1 pass the constructor check; the public constructor always uses 1, which takes
     * the timed path in runDetect.
     */
    private int readerType = 1;
    FrameProcessor session = null;
    CSwiperController.CSwiperControllerState cswiperState = CSwiperController.CSwiperControllerState.STATE_IDLE;
    /**
     * Set to 0, 1 or 2 by startCSwiper(), startCSwiper(String) and startInputPIN respectively.
     */
    int mode = 0;
    /**
     * Set only when resetScreen plays the welcome text; sendData and sendPinRequest clear it.
     */
    boolean resetPending = false;
    /**
     * Start parameters under key 1, 2 or 3, filled by setStartParameter and cleared by the next
     * sendData or by stopCSwiper.
     */
    private Map startParams = new HashMap();
    /**
     * True while getCSwiperKsn drives detection; it suppresses the waiting-state post and decides
     * when stopCSwiper marks the state idle.
     */
    boolean inputPending = false;
    SignalPlayer signalPlayer;
    private AudioWorker controlTask;
    private ToneMonitor toneMonitor;
    /**
     * One buffer shared by toneMonitor and controlTask; it is cleared before each command is
     * played and before each detection start.
     */
    private SessionBuffer sessionLock;
    /**
     * Fallback that getCSwiperKsn returns when no track data arrives; HeadsetReceiver empties it
     * on unplug.
     */
    String defaultKsn = "";
    /**
     * Timer and task for the 10-second detection timeout; both are null until scheduleTimeout and
     * again after a successful cancelTimeout.
     */
    private Timer timeoutTimer = null;
    private TimerTask timeoutTask = null;
    private Context context;
    private HeadsetReceiver headsetReceiver;
    /**
     * Starts false, so the first sticky HEADSET_PLUG broadcast that reports a headset inserted
     * counts as a plug-in.
     */
    boolean headsetPlugged = false;
    /**
     * Each task is built once per device; the receiver and startDetect post these same instances
     * to the session handler.
     */
    Runnable detectTask = new DetectTask(this);
    Runnable probeTask = new ProbeTask(this);
    Runnable pollTask = new PollTask(this);
    Runnable pinTask = new PinTask(this);
    private Runnable waitingStateTask = new WaitingStateTask(this);
    Runnable resetTask = new ResetTask(this);
    Runnable errorTask = new ErrorTask(this);
    Runnable clearInfoTask = new ClearInfoTask(this);
    Runnable finishTask = new FinishTask(this);
    Runnable readyTask = new ReadyTask(this);
    Runnable clearEngineTask = new ClearEngineTask(this);
    private Runnable clearPollTask = new ClearPollTask(this);
    Runnable dumpResponseTask = new DumpResponseTask(this);
    Runnable dumpDataTask = new DumpDataTask(this);
    Runnable idleTask = new IdleTask(this);
    Runnable stopTask = new StopTask(this);
    CSwiperController.CSwiperStateChangedListener listener;

    /**
     * The public entry always uses reader type 1.
     */
    public MobileCSwiper(Context context, CSwiperController.CSwiperStateChangedListener delegate) {
        this(context, delegate, 1);
    }

    /**
     * Any reader type other than 0 or 1 throws IllegalStateException before any field is set from
     * the arguments.
     */
    private MobileCSwiper(Context context, CSwiperController.CSwiperStateChangedListener delegate, int readerType) {
        if (readerType == 0 || readerType == 1) {
            this.readerType = readerType;
            this.listener = delegate;
            this.context = context;
            // The FrameProcessor must exist before initDevice, because every monitor and the
            // player are built around it.
            this.session = new FrameProcessor(this, context);
            initDevice();
            return;
        }
        throw new IllegalStateException("Reader Type Error");
    }

    /**
     * Builds the workers around the shared session and SessionBuffer, then enables change
     * detection before registering the receiver. Registering for the sticky HEADSET_PLUG broadcast
     * can deliver it at once, and with detectChanges already true a plugged headset then makes the
     * receiver post resetTask.
     */
    private void initDevice() {
        this.cswiperState = CSwiperController.CSwiperControllerState.STATE_IDLE;
        this.state = 0;
        this.sessionLock = new SessionBuffer();
        this.toneMonitor = new ToneMonitor(this.session, this.sessionLock);
        this.headsetMonitor = new HeadsetMonitor(this.session);
        this.controlTask = new AudioDecoder(this.session, this.sessionLock);
        this.signalPlayer = new SignalPlayer(this.session);
        setDetectDeviceChange(true);
        registerHeadsetReceiver();
    }

    /**
     * Encodes data and at most one start parameter into a command beginning with byte -117, plays
     * it, and keeps it in lastCommand for resendLastCommand. It then arms the response timer with
     * aborted true. When signalPlayer is null nothing happens, and startParams is not cleared
     * either.
     */
    private void sendData(String data) {
        int paramValue = 0;
        if (this.signalPlayer != null) {
            int dataLength;
            int textLength;
            // An empty string gives a zero length; other data is measured in the platform default
            // charset, the same bytes that are copied below.
            if (data == null || data.equals("")) {
                dataLength = 0;
            } else {
                dataLength = data.getBytes().length;
            }
            this.resetPending = false;
            this.sessionLock.clear();
            byte[] command;
            // Keys are tried in order 1, 2, 3, so when several are set only the first is encoded;
            // e.g. key 1 = 5 with data "12" gives {-117, 1, 5, 2, '1', '2'}.
            if (this.startParams.containsKey(1)) {
                paramValue = ((Integer) this.startParams.get(1)).intValue();
                command = new byte[(dataLength + 4)];
                command[0] = (byte) -117;
                command[1] = (byte) 1;
                command[2] = (byte) paramValue;
                // A length is stored in one byte that keeps only its low 8 bits, so a 300-byte
                // payload stores 44.
                command[3] = (byte) dataLength;
                System.arraycopy(data.getBytes(), 0, command, 4, dataLength);
                this.lastCommand = command;
                this.signalPlayer.play(command);
            } else if (this.startParams.containsKey(2)) {
                // The prompt is measured and copied in GB2312, so its byte count can differ from
                // its character count.
                String prompt = (String) this.startParams.get(2);
                try {
                    textLength = prompt.getBytes("GB2312").length;
                    // Layout is tag, prompt length, prompt, data length, data; prompt "AB" with
                    // data "12" gives the 8 bytes {-117, 2, 2, 'A', 'B', 2, '1', '2'}.
                    command = new byte[((textLength + dataLength) + 4)];
                    command[0] = (byte) -117;
                    command[1] = (byte) 2;
                    command[2] = (byte) textLength;
                    System.arraycopy(prompt.getBytes("GB2312"), 0, command, 3, textLength);
                    command[(textLength + 3)] = (byte) dataLength;
                    System.arraycopy(data.getBytes(), 0, command, (textLength + 3) + 1, dataLength);
                    this.lastCommand = command;
                    this.signalPlayer.play(command);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if (this.startParams.containsKey(3)) {
                // Key 3 sends only the message text; the data argument is not part of this
                // command.
                String message = (String) this.startParams.get(3);
                try {
                    textLength = message.getBytes("GB2312").length;
                    command = new byte[(textLength + 3)];
                    command[0] = (byte) -117;
                    command[1] = (byte) 3;
                    command[2] = (byte) textLength;
                    System.arraycopy(message.getBytes("GB2312"), 0, command, 3, textLength);
                    this.lastCommand = command;
                    this.signalPlayer.play(command);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else {
                // With no parameter set, the key-1 layout is used with tag 2 and a zero parameter
                // byte, because paramValue is still 0 here.
                byte[] defaultCommand = new byte[(dataLength + 4)];
                defaultCommand[0] = (byte) -117;
                defaultCommand[1] = (byte) 2;
                defaultCommand[2] = (byte) paramValue;
                defaultCommand[3] = (byte) dataLength;
                System.arraycopy(data.getBytes(), 0, defaultCommand, 4, dataLength);
                this.lastCommand = defaultCommand;
                this.signalPlayer.play(defaultCommand);
            }
            // Parameters apply to one command only; the next send has none unless they are set
            // again.
            this.startParams.clear();
            this.session.startResponseTimer();
            this.session.awaitingRetry = true;
            this.session.retryAttempts = 0;
            // Within this class only sendData leaves aborted true, which resendLastCommand
            // requires; sendPinRequest, resetScreen and stopCSwiper set it false.
            this.session.aborted = true;
        }

    }

    /**
     * Returns true only when the controller was idle, a headset is present and runDetect starts;
     * with no headset, state becomes 3 and false is returned.
     */
    private boolean startDetect(boolean pending) {
        boolean started = false;
        if (this.cswiperState != CSwiperController.CSwiperControllerState.STATE_IDLE) {
            System.out.println("status != CSwiperControllerState.STATE_IDLE");
        } else {
            FrameProcessor frameProcessor = this.session;
            // Clearing the earlier track data lets getCSwiperKsn see new data arrive as the value
            // turning non-empty.
            frameProcessor.trackData = "";
            frameProcessor.dataLength = 0;
            this.inputPending = pending;
            // Starts the headset monitor thread at minimum priority only when it is not already
            // running; stopCSwiper clears running and drops the thread.
            if (!this.headsetMonitor.running) {
                this.headsetMonitor.monitorThread = new Thread(new HeadsetMonitorTask(this.headsetMonitor));
                this.headsetMonitor.monitorThread.setPriority(1);
                this.headsetMonitor.monitorThread.start();
            }
            if (!this.isDevicePresent()) {
                this.state = 3;
            } else {
                // A KSN read (pending true) skips the waiting-for-device state and its listener
                // post.
                if (!this.inputPending) {
                    frameProcessor = this.session;
                    frameProcessor.controller.cswiperState = CSwiperController.CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
                    frameProcessor.handler.post(frameProcessor.controller.waitingStateTask);
                }
                started = this.runDetect();
            }
        }
        return started;
    }

    /**
     * Replays lastCommand only while aborted is true and its first byte is -117, and restarts the
     * timer and retry count without touching resetPending or startParams.
     */
    final void resendLastCommand() {
        if (this.signalPlayer != null && this.session.aborted && this.lastCommand[0] == -117) {
            this.sessionLock.clear();
            this.signalPlayer.play(this.lastCommand);
            this.session.startResponseTimer();
            this.session.awaitingRetry = true;
            this.session.retryAttempts = 0;
        }
    }

    /**
     * Static bridge that lets other classes in the package call the private sendData.
     */
    static void access$3300(MobileCSwiper device, String data) {
        device.sendData(data);
    }

    /**
     * Plays the fixed two-byte command {-116, 0} and arms the response timer with aborted false,
     * so resendLastCommand will not replay it.
     */
    final void sendPinRequest() {
        if (this.signalPlayer != null) {
            byte[] command = new byte[]{-116, 0};
            this.resetPending = false;
            this.sessionLock.clear();
            this.lastCommand = command;
            this.signalPlayer.play(command);
            this.session.startResponseTimer();
            this.session.awaitingRetry = true;
            this.session.retryAttempts = 0;
            this.session.aborted = false;
        }
    }

    /**
     * Returns false with no changes while state is 1 or 2, so a second start cannot launch a
     * second set of workers; otherwise it sets state 2 and resets retryCount.
     */
    private boolean runDetect() {
        boolean started = true;
        if (this.state == 2 || this.state == 1) {
            System.out.println("runStatusChange == STATUS_DETECTING || runStatusChange == STATUS_READY");
            started = false;
        } else {
            this.state = 2;
            this.retryCount = 0;
            // Reader type 1 arms the 10-second timeout, starts the sample workers and the player
            // thread, then calls startDetection with 2500 ms.
            if (this.readerType == 1) {
                this.scheduleTimeout(this.inputPending);
                this.sessionLock.clear();
                this.toneMonitor.start();
                this.controlTask.start();
                SignalPlayer player = this.signalPlayer;
                // The player thread runs ReaderStarter at maximum priority and is created only
                // when the player is not already running.
                if (!player.running) {
                    player.thread = new Thread(new ReaderStarter(player));
                    player.thread.setPriority(10);
                    player.thread.start();
                }
                this.session.startDetection(2500L);
            } else {
                this.sessionLock.clear();
                this.toneMonitor.start();
                this.controlTask.start();
                this.session.startRecording();
                this.cswiperState = CSwiperController.CSwiperControllerState.STATE_RECORDING;
                this.state = 0;
            }
        }
        return started;
    }

    /**
     * Replaces any pending timeout with a new Timer that runs TimeoutTask once after 10000 ms,
     * passing on the caller's pending flag.
     */
    private void scheduleTimeout(boolean pending) {
        if (this.timeoutTimer != null) {
            this.cancelTimeout();
        }
        this.timeoutTimer = new Timer();
        this.timeoutTask = new TimeoutTask(this, pending);
        this.timeoutTimer.schedule(this.timeoutTask, 10000L);
    }

    /**
     * Registers the receiver only once. The maximum priority puts it first among ordered-broadcast
     * receivers, which lets abortBroadcast in onReceive keep MEDIA_BUTTON from lower-priority
     * ones. Registration errors are only printed.
     */
    private void registerHeadsetReceiver() {
        try {
            if (this.headsetReceiver == null) {
                this.headsetReceiver = new HeadsetReceiver(this, (byte) 0);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.HEADSET_PLUG");
                filter.addAction("android.intent.action.MEDIA_BUTTON");
                filter.setPriority(2147483647);
                this.context.registerReceiver(this.headsetReceiver, filter);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * If unregisterReceiver throws, the field keeps its value because the null assignment is
     * skipped.
     */
    private void unregisterHeadsetReceiver() {
        try {
            if (this.headsetReceiver != null) {
                this.context.unregisterReceiver(this.headsetReceiver);
            }
            this.headsetReceiver = null;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Tears down the timer only when TimerTask.cancel() returns true, that is when it stopped a
     * run that had not yet happened; otherwise both fields keep their values.
     */
    final void cancelTimeout() {
        if (this.timeoutTask != null && this.timeoutTask.cancel()) {
            this.timeoutTimer.purge();
            this.timeoutTimer.cancel();
            this.timeoutTask = null;
            this.timeoutTimer = null;
        }

    }

    @Override
    public final void deleteCSwiper() {
        this.stopCSwiper();
        this.unregisterHeadsetReceiver();
        super.deleteCSwiper();
    }

    @Override
    public final boolean detectDeviceChange() {
        return this.detectChanges;
    }

    /**
     * Blocks the caller. It stops any running session and waits 500 ms, then runs detection in KSN
     * mode and sleeps in 1 ms steps until trackData fills or state returns to 0. It falls back to
     * defaultKsn and waits 300 ms more before returning trackData.
     */
    @Override
    public final String getCSwiperKsn() {
        if (this.state != 0) {
            this.stopCSwiper();

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }

        if (this.startDetect(true)) {
            // If startDetect returns false the loop is skipped and the fallback below applies.
            while ("".equals(this.session.trackData) && this.state != 0) {
                try {
                    Thread.sleep(1L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }

        if ("".equals(this.session.trackData)) {
            this.session.trackData = this.defaultKsn;
        }

        try {
            Thread.sleep(300L);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        return this.session.trackData;
    }

    @Override
    public final CSwiperController.CSwiperControllerState getCSwiperState() {
        return this.cswiperState;
    }

    @Override
    protected final CSwiperController.CSwiperStateChangedListener getDelegate() {
        return this.listener;
    }

    /**
     * Registering a null receiver returns the current sticky HEADSET_PLUG intent without
     * installing anything, which gives the last reported plug state.
     */
    @Override
    public final boolean isDevicePresent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        return HeadsetMonitor.isHeadsetInserted(this.context.registerReceiver(null, filter));
    }

    /**
     * Chooses the command from session.dataLength: above 40 it plays {-115, 0}; at 40 or below it
     * plays the GB2312 welcome text in the key-3 layout and sets resetPending. Both paths arm the
     * timer with aborted false.
     */
    @Override
    public final void resetScreen() {
        if (this.signalPlayer != null) {
            this.sessionLock.clear();
            int length = this.session.dataLength;
            byte[] command;
            if (length > 40) {
                command = new byte[]{-115, 0};
                this.lastCommand = command;
                this.signalPlayer.play(command);
            } else {
                this.resetPending = true;

                String welcome;
                try {
                    welcome = "\r\n      \u6b22\u8fce\u4f7f\u7528\r\n\r\n  \u793a\u4f8b\u652f\u4ed8\u7ec8\u7aef";
                    int textLength = welcome.getBytes("GB2312").length;
                    command = new byte[textLength + 3];
                    command[0] = (byte) -117;
                    command[1] = (byte) 3;
                    command[2] = (byte) textLength;
                    System.arraycopy(welcome.getBytes("GB2312"), 0, command, 3, textLength);
                    this.lastCommand = command;
                    this.signalPlayer.play(command);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }

            this.session.startResponseTimer();
            this.session.awaitingRetry = true;
            this.session.retryAttempts = 0;
            this.session.aborted = false;
        }
    }

    @Override
    protected final void setDelegate(CSwiperController.CSwiperStateChangedListener delegate) {
        this.listener = delegate;
    }

    @Override
    public final void setDetectDeviceChange(boolean isDetectChange) {
        this.detectChanges = isDetectChange;
    }

    /**
     * Stores value only when its type matches the key, Integer for 1 and String for 2 and 3;
     * otherwise it returns false and keeps any earlier value, and a null value fails every check.
     * Unknown keys return true without storing anything.
     */
    @Override
    public final boolean setStartParameter(int paramKey, Object value) {
        boolean success = true;
        if (paramKey == 1) {
            if (value instanceof Integer) {
                this.startParams.put(paramKey, value);
            } else {
                success = false;
            }
        } else if (paramKey == 2) {
            if (value instanceof String) {
                this.startParams.put(paramKey, value);
            } else {
                success = false;
            }
        } else if (paramKey == 3) {
            if (value instanceof String) {
                this.startParams.put(paramKey, value);
            } else {
                success = false;
            }
        }
        return success;
    }

    /**
     * All three start methods share one rule: without session data they start detection, and with
     * it they send at once.
     */
    @Override
    public final void startCSwiper() {
        this.mode = 0;
        if (!this.session.hasData) {
            this.startDetect(false);
        } else {
            this.sendData("");
        }

    }

    @Override
    public final void startCSwiper(String data) {
        this.mode = 1;
        if (!this.session.hasData) {
            this.startDetect(false);
            // With no session data the string is kept in pendingData instead of being sent.
            this.pendingData = data;
        } else {
            this.sendData(data);
        }

    }

    @Override
    public final void startInputPIN() {
        this.mode = 2;
        if (!this.session.hasData) {
            this.startDetect(false);
        } else {
            this.sendPinRequest();
        }

    }

    /**
     * Does nothing while state is 0. It clears parameters, the timeout and the session retry
     * fields, stops controlTask, and asks each worker loop to end by clearing its running flag. It
     * then joins the headset monitor for up to 30 ms and the player and tone monitor for up to
     * 1000 ms each.
     */
    @Override
    public final void stopCSwiper() {
        if (this.state != 0) {
            this.startParams.clear();
            this.cancelTimeout();
            this.session.hasData = false;
            this.session.retryCount = 0;
            this.session.awaitingRetry = false;
            this.session.retryAttempts = 0;
            this.session.aborted = false;
            // During a KSN read the state is made idle before the joins, so getCSwiperKsn's wait
            // loop can end without waiting for threads; otherwise idle is set only after them.
            if (this.inputPending) {
                this.cswiperState = CSwiperController.CSwiperControllerState.STATE_IDLE;
                this.state = 0;
            }

            this.controlTask.stop();
            HeadsetMonitor monitor = this.headsetMonitor;
            try {
                if (monitor.running) {
                    monitor.running = false;
                    monitor.monitorThread.join(30L);
                    monitor.monitorThread = null;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (this.signalPlayer != null && this.signalPlayer.running) {
                SignalPlayer player = this.signalPlayer;
                synchronized (player) {
                    try {
                        if (player.running) {
                            // Mute the music stream before stopping playback
                            player.audioManager.setStreamVolume(3, 0, 0);
                            player.running = false;
                            try {
                                if (player.thread.isAlive()) {
                                    player.thread.join(1000L);
                                }
                            } catch (Exception e2) {
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (this.toneMonitor.running) {
                ToneMonitor monitorTask = this.toneMonitor;
                synchronized (monitorTask) {
                    if (monitorTask.running) {
                        monitorTask.running = false;
                    }
                    try {
                        if (monitorTask.thread.isAlive()) {
                            monitorTask.thread.join(1000L);
                        }
                    } catch (Exception e1) {
                    }
                }
            }
            if (!this.inputPending) {
                this.cswiperState = CSwiperController.CSwiperControllerState.STATE_IDLE;
                this.state = 0;
            }
        }

    }
}
