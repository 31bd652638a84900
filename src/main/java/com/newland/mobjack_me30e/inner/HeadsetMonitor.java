/*
 * Stores one pending timeout as an action code and an absolute due time that HeadsetMonitorTask
 * polls. Each scheduleAction call replaces the previous one.
 */
package com.newland.mobjack_me30e.inner;

import android.content.Intent;

/**
 * Holds the next scheduled timeout action and can check whether a headset is inserted into the jack or not.
 */
final class HeadsetMonitor {
    long nextActionTime = -1L;
    FrameProcessor parent;
    Thread thread;
    boolean taskRunning = false;
    int nextAction = 0;

    public HeadsetMonitor(FrameProcessor parent) {
        this.parent = parent;
        this.taskRunning = false;
        this.nextActionTime = -1L;
    }

    public final void scheduleAction(int actionCode, long delay) {
        this.nextAction = actionCode;
        // A delay of zero or less disarms the timer (due time -1) but keeps the new code; e.g.
        // 45000 sets the due time to now plus 45 s.
        if (delay <= 0) {
            this.nextActionTime = -1L;
        } else {
            this.nextActionTime = System.currentTimeMillis() + delay;
        }
    }

    protected static boolean isHeadsetInserted(Intent iResult) {
        if (iResult != null) {
            int iState = iResult.getExtras().getInt("state");
            int microphone = iResult.getExtras().getInt("microphone");
            // The headset counts as inserted only when the intent reports both state and
            // microphone greater than zero.
            if (iState > 0 && microphone > 0) {
                return true;
            }
            return false;
        }
        return false;
    }
}
