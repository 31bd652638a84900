/*
 * Polls a HeadsetMonitor every 200 ms on the thread that runs it, until taskRunning is cleared.
 * Each due action code is dispatched once to the parent FrameProcessor, and while a session
 * timeout is pending an inserted headset cancels it.
 */
package com.newland.mobjack_me30e.inner;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * Runs the monitor's due timeout actions and checks whether a headset is inserted into the jack or not.
 */
class HeadsetMonitorTask implements Runnable {
    final HeadsetMonitor monitor;

    HeadsetMonitorTask(HeadsetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        this.monitor.taskRunning = true;
        // Clears any schedule left from before the loop started.
        this.monitor.nextActionTime = -1L;
        Intent iResult = null;
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("android.intent.action.HEADSET_PLUG");
        while (this.monitor.taskRunning) {
            try {
                Thread.sleep(200L);
                // A due time of zero or less means no action is armed.
                if (this.monitor.nextActionTime > 0) {
                    if (this.monitor.nextActionTime < System.currentTimeMillis()) {
                        // Clearing the due time before dispatch makes each action fire once; the
                        // callback may arm a new one.
                        this.monitor.nextActionTime = -1L;
                        switch (this.monitor.nextAction) {
                            case 0:
                                this.monitor.parent.onSessionTimeout();
                                break;
                            case 1:
                                this.monitor.parent.onConnectTimeout();
                                break;
                            case 2:
                            case 4:
                                this.monitor.parent.abortSwipe();
                                break;
                            // Action 3 and any unknown code report UNKNOWN_ERROR through
                            // onSwipeResult.
                            case 3:
                            default:
                                this.monitor.parent.onSwipeResult(StatusCode.UNKNOWN_ERROR);
                                break;
                            case 5:
                                this.monitor.parent.retryOnIdle();
                                break;
                        }
                    } else if (this.monitor.nextAction == 0) {
                        // Registering a null receiver returns the last sticky headset-plug intent
                        // without subscribing; a plugged-in headset with a microphone disarms the
                        // pending session timeout.
                        iResult = this.monitor.parent.ctx.registerReceiver(null, itFilter);
                        if (HeadsetMonitor.isHeadsetInserted(iResult)) {
                            this.monitor.nextActionTime = -1L;
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions are printed and polling continues on the next 200 ms tick.
                e.printStackTrace();
            }
        }
    }
}
