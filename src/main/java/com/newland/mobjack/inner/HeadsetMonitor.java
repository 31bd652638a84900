/*
 * Holds the timer that HeadsetMonitorTask polls: mode picks the action taken on expiry, and
 * deadline is an absolute time in milliseconds or -1 when disarmed.
 */
package com.newland.mobjack.inner;

import android.content.Intent;

final class HeadsetMonitor
{
  Thread thread;
  boolean running = false;
  long deadline = -1L;
  int mode = 0;

  SwipeHandler session;

  public HeadsetMonitor(SwipeHandler session) {
    this.session = session;
    running = false;
    deadline = -1L;
  }

  protected static boolean isHeadsetPlugged(Intent intent) {
    boolean headsetPlugged = false;
    if (null != intent) {
      int i = intent.getExtras().getInt("state");
      int j = intent.getExtras().getInt("microphone");

      // Both the state and microphone extras must be positive; a null intent gives false.
      if ((i > 0) && (j > 0))
        headsetPlugged = true;
    }
    return headsetPlugged;
  }

  public final void setModeDelayed(int m, long d) {
    mode = m;
    // A delay of zero or less disarms the timer while still setting the mode.
    if (d <= 0L)
      deadline = -1L;
    else
      deadline = (System.currentTimeMillis() + d);
  }
}
