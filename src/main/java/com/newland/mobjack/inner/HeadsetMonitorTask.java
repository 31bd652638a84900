/*
 * Polls the HeadsetMonitor every 200 ms until running is cleared. When the deadline passes, it is
 * disarmed first, so each expiry fires once, and the mode picks the action: 0 a recording timeout,
 * 1 stops the swiper and posts timeoutTask, 3 retryWakeup, and 2 or any other value a TIMEOUT
 * error. Exceptions are printed and polling continues.
 */
package com.newland.mobjack.inner;

import android.content.IntentFilter;

class HeadsetMonitorTask implements Runnable
{
  final HeadsetMonitor hm;

  HeadsetMonitorTask(HeadsetMonitor monitor) {
    hm = monitor;
  }

  @Override
  public void run() {
    hm.running = true;
    hm.deadline = -1L;
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.HEADSET_PLUG");
    while (hm.running)
      try {
        Thread.sleep(200L);
        if (hm.deadline > 0L)
          if (hm.deadline < System.currentTimeMillis()) {
            hm.deadline = -1L;
            switch (hm.mode) {
            case 0:
              hm.session.onRecordingTimeout();
              break;
            case 1:
              SwipeHandler session = hm.session;
              session.controller.stopCSwiper();
              session.handler.post(session.controller.timeoutTask);
              break;
            case 2:
            default:
              hm.session.onError(PlaybackEvent.TIMEOUT);
              break;
            case 3:
              hm.session.retryWakeup();
            }
          }
          else {
            // In mode 0, a plugged headset with a microphone, read from the sticky HEADSET_PLUG
            // broadcast, cancels the pending timeout.
            if ((hm.mode != 0) || 
              (!HeadsetMonitor.isHeadsetPlugged(hm.session.context.registerReceiver(null, intentFilter)))) continue;
            hm.deadline = -1L;
          }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
  }
}
