/*
 * Runs a card reader session on its own thread. run sleeps on the task's monitor and, each time it
 * is woken, executes currentCmd using a decode thread (which owns a record thread and decoders)
 * and a play thread. CMD_TO_ID polls for an ID reply; CMD_TO_CARD calls decodeCard, which waits
 * for card, data, timeout or error frames read through controller.instruct and reports each stage
 * as numbered handler messages. The flags stopped, active and swiping are checked between polls.
 * decodeThread and playThread must be set before start; stopThreads shuts both down when run ends.
 */
package com.fenvetix.cswiper5;

import com.fenvetix.cswiper5.thread.DecodeThread;
import com.fenvetix.cswiper5.thread.PlayThread;
import com.fenvetix.cswiper5.thread.RecordThread;
import com.fenvetix.cswiper5.util.LogFile;

import java.util.Date;

public class CSwiperController$CSwiperTask extends Thread {
    /**
     * Dispatched after each wake-up. start sets it to CMD_MAX, which falls to the default branch
     * and runs nothing.
     */
    private IInstruct$CMD currentCmd;
    /**
     * Ends run's loop when seen after a wake-up or after a command; start clears it.
     */
    private boolean stopped;
    CSwiperController controller;
    PlayThread playThread;
    /**
     * Gates the ID exchange; the headset receiver clears it on unplug.
     */
    boolean active;
    /**
     * Gates card decoding; decodeCard checks it before each poll, and the headset receiver clears
     * it on unplug.
     */
    boolean swiping;
    private DecodeThread decodeThread;

    /**
     * The recorder is stopped before the decode thread is flagged and interrupted. Both references
     * are then nulled, so this runs only once run has finished.
     */
    private void stopThreads() {
        if (this.decodeThread != null) {
            if (this.decodeThread.recordThread != null) {
                this.decodeThread.recordThread.stopRecording();
            }
            this.decodeThread.stopRequested = true;
            this.decodeThread.interrupt();
            this.decodeThread = null;
        }
        if (this.playThread != null) {
            this.playThread.requestStop();
            this.playThread = null;
        }
    }

    /**
     * Returns both decoders, the recorder and the play thread to their reset state without
     * stopping them, so each exchange starts fresh.
     */
    private void resetThreads() {
        if (this.decodeThread != null) {
            if (this.decodeThread.signalDecoder != null) {
                this.decodeThread.signalDecoder.reset();
            }
            if (this.decodeThread.frameDecoder != null) {
                this.decodeThread.frameDecoder.reset();
            }
            if (this.decodeThread.recordThread != null) {
                this.decodeThread.recordThread.reset();
            }
            LogFile.writeTextLog("Reset()", "decodeThread.Reset");
        }
        if (this.playThread != null) {
            this.playThread.reset();
            LogFile.writeTextLog("Reset()", "playThread.Reset");
        }
        LogFile.writeTextLog("LogOfSwiper.txt", "\u91cd\u7f6e\u6210\u529f.....");
    }

    /**
     * Drives one card read. The outer loop queues padding, waits up to 3 s for a decoded frame and
     * repeats until a card or data frame arrives, or the flags end the read with 6. A card frame
     * starts a 30 s inner wait for data. The result is posted as 8 when data text is present, 9
     * with a DecodeResult on failure, or 7 on timeout.
     */
    private void decodeCard() {
        // Allows one unexpected reply in the inner wait: the first decrements i to 1 and keeps
        // waiting, and the second reaches 0 and is reported through getError.
        int i = 2;
        Date startDate = null;
        Date now = null;
        Long timeout = Long.valueOf(0L);
        controller.postMessage(0, null);
        IInstruct cardInstruct = controller.instruct;
        IInstruct$CMD pendingCmd = IInstruct$CMD.CMD_TO_CARD;
        resetThreads();
        while (true) {
            if ((this.stopped) || (!this.swiping)) {
                controller.postMessage(6, null);
                return;
            }
            this.playThread.queuePadding();
            // A null poll ends the read only if the flags were cleared meanwhile. Otherwise
            // controller.instruct is examined anyway.
            if ((this.decodeThread.pollOutput(3000L) == null)
                    && ((this.stopped) || (!this.swiping))) {
                controller.postMessage(6, null);
                return;
            }
            IInstruct$CMD cmd = controller.instruct
                    .getCmd();
            if (IInstruct$CMD.CMD_FROM_CARD == cmd) {
                controller.postMessage(2, null);
                pendingCmd = IInstruct$CMD.CMD_MAX;
                startDate = new Date();
                timeout = Long.valueOf(30000);
                // Loops while frames arrive; a null poll means the wait ran out, which is handled
                // after the loop.
                while (this.decodeThread.pollOutput(timeout.longValue()) != null) {
                    cmd = controller.instruct
                            .getCmd();
                    // Repeated card, abnormal and ID frames are ignored and only shorten the
                    // remaining wait.
                    if ((IInstruct$CMD.CMD_FROM_CARD != cmd)
                            && (IInstruct$CMD.CMD_FROM_ABNORMAL != cmd)
                            && (IInstruct$CMD.CMD_FROM_ID != cmd)) {
                        if (IInstruct$CMD.CMD_FROM_TIMEOUT == cmd) {
                            controller.postMessage(7, null);
                            return;
                        }
                        // Reached for a data frame, or for the second frame of any other kind
                        // except timeout.
                        if ((IInstruct$CMD.CMD_FROM_DATA == cmd) || (--i <= 0)) {
                            controller.postMessage(3, null);
                            controller.postMessage(4, null);
                            if (IInstruct$CMD.CMD_FROM_DATA == cmd) {
                                cardInstruct = controller.instruct;
                                pendingCmd = IInstruct$CMD.CMD_TO_DATA;
                                resetThreads();
                                this.playThread.queuePadding();
                                // Non-null data text is success (8); null text is reported as
                                // SWIPE_FAIL.
                                if (controller.instruct.getData() != null) {
                                    controller.postMessage(8, null);
                                    return;
                                }
                                controller.decodeResult = CSwiperController$DecodeResult.DECODE_SWIPE_FAIL;
                            } else {
                                IInstruct$ERROR error = controller.instruct
                                        .getError();
                                // ERROR_CHECK maps to CRC_ERROR, ERROR_CMD and ERROR_DATA map to
                                // COMM_ERROR, and anything else maps to UNKNOWN_ERROR.
                                switch (error) {
                                    case ERROR_CHECK:
                                        controller.decodeResult = CSwiperController$DecodeResult.DECODE_CRC_ERROR;
                                        break;
                                    case ERROR_CMD:
                                    case ERROR_DATA:
                                        controller.decodeResult = CSwiperController$DecodeResult.DECODE_COMM_ERROR;
                                        break;
                                    case ERROR_UNKNOW:
                                    default:
                                        controller.decodeResult = CSwiperController$DecodeResult.DECODE_UNKNOWN_ERROR;
                                        break;
                                }
                            }
                            controller.postMessage(9, controller.decodeResult);
                            return;
                        }
                    }
                    // shrink the remaining wait by the time already spent
                    now = new Date();
                    timeout = timeout - (now.getSeconds() - startDate.getSeconds());
                    // Clamped to 1 so the next poll is never given a zero or negative wait.
                    if (timeout <= 0L) {
                        timeout = 1L;
                    }
                    startDate = now;
                }
                // The wait ran out: posts timeout 7 if the read is still wanted, otherwise
                // cancellation 6.
                if ((!this.stopped) && (this.swiping)) {
                    controller.postMessage(7, null);
                    return;
                }
                controller.postMessage(6, null);
                return;
            } else {
                // A data frame with no preceding card frame is accepted directly, after the same
                // 2, 3, 4 sequence. Any other command repeats the outer poll with no retry limit.
                if (IInstruct$CMD.CMD_FROM_DATA == cmd) {
                    controller.postMessage(2, null);
                    controller.postMessage(3, null);
                    controller.postMessage(4, null);
                    IInstruct dataInstruct = controller.instruct;
                    IInstruct$CMD dataCmd = IInstruct$CMD.CMD_TO_DATA;
                    resetThreads();
                    this.playThread.queuePadding();
                    if (controller.instruct.getData() == null) {
                        controller.decodeResult = CSwiperController$DecodeResult.DECODE_SWIPE_FAIL;
                        controller.postMessage(9, controller.decodeResult);
                    } else {
                        controller.postMessage(8, null);
                    }
                    return;
                }

            }
        }
    }

    /**
     * super.start runs first, yet these fields are set before the new thread proceeds. start is
     * synchronized and run holds the same monitor, so run blocks until start returns.
     */
    @Override
    public synchronized void start() {
        super.start();
        stopped = false;
        currentCmd = IInstruct$CMD.CMD_MAX;
        this.decodeThread.start();
        this.playThread.start();
    }

    @Override
    public void run() {
        // The whole loop holds the monitor. Only wait releases it, so other threads can take it
        // only while the task is idle.
        synchronized (this) {
            super.run();
            try {
                // Each pass pauses recording and resets, sleeps until notified or interrupted,
                // then resumes recording and runs currentCmd.
                while (true) {
                    if (this.decodeThread.recordThread != null) {
                        RecordThread recorder = this.decodeThread.recordThread;
                        recorder.pauseRequested = true;
                        recorder.pauseRecording();
                    }
                    this.resetThreads();
                    try {
                        // An interrupt is swallowed and treated as a wake-up; the flags then
                        // decide what runs.
                        this.wait();
                    } catch (InterruptedException e) {

                    }

                    if (this.decodeThread.recordThread != null) {
                        this.decodeThread.recordThread.resumeRecording();
                    }
                    if (this.stopped) {
                        break;
                    }
                    this.resetThreads();
                    this.playThread.queueSilence();
                    switch (currentCmd) {
                        case CMD_TO_ID:
                            if (this.active) {
                                IInstruct instruct2 = controller.instruct;
                                IInstruct$CMD cmd2 = IInstruct$CMD.CMD_TO_ID;
                                // The check i-- <= 0 first passes when i is 0, so the fourth poll
                                // without an ID reply posts 13. The text is the timeout message if
                                // nothing arrived, otherwise the wrong-reply message.
                                int i = 3;
                                resetThreads();
                                while ((!this.stopped)
                                        && (this.active)) {
                                    this.playThread.queuePadding();
                                    byte[] response = this.decodeThread
                                            .pollOutput(3000L);

                                    if ((response == null)
                                            && (this.stopped || !this.active)) {
                                        break;
                                    }

                                    IInstruct$CMD cmd = controller.instruct.getCmd();
                                    if (IInstruct$CMD.CMD_FROM_ID == cmd) {
                                        controller.postMessage(11, null);
                                        break;
                                    }
                                    if (i-- <= 0) {
                                        if (response == null)
                                            controller.postMessage(
                                                    13,
                                                    new String(CSwiperController.COMM_TIMEOUT_MSG));
                                        else
                                            controller.postMessage(
                                                    13,
                                                    new String(CSwiperController.COMM_WRONG_MSG));
                                        break;
                                    }
                                }
                            }
                            break;
                        case CMD_TO_CARD:
                            if (this.swiping) {
                                this.decodeCard();
                                // After a card read, padding is queued again only while a wired
                                // headset is reported present.
                                if (this.controller.audioManager.isWiredHeadsetOn()) {//插入
                                    IInstruct finishInstruct = this.controller.instruct;
                                    IInstruct$CMD finishCmd = IInstruct$CMD.CMD_TO_FINISH;
                                    resetThreads();
                                    this.playThread.queuePadding();
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // A stop seen after a command ends the loop without another wait.
                    if (this.stopped) {
                        break;
                    }

                }
            } catch (Exception e) {
                // any failure ends the task
            } finally {
                // Runs on normal exit and on any exception, so the helpers are shut down in both
                // cases.
                stopThreads();
            }
        }
    }
}
