/*
 * Holds the deadline and pending action number that the HeadsetMonitorRunnable polling thread
 * checks, and provides a helper that reads the extras of a headset plug intent.
 */
package com.newland.mobjack;

import android.content.Intent;

final class HeadsetMonitor
{
  Thread monitorThread;
  boolean running = false;
  /**
   * Epoch time in milliseconds at which pendingAction runs; -1 or any value not above 0 means no
   * timeout is armed.
   */
  long deadline = -1L;
  int pendingAction = 0;
  SwiperState state;

  public HeadsetMonitor(SwiperState state)
  {
    this.state = state;
    this.running = false;
    this.deadline = -1L;
  }

  // true when a headset with a microphone is plugged in
  protected static boolean hasHeadset(Intent intent)
  {
    // A null intent means no plug broadcast has been seen, so it counts as no headset.
    if (intent != null)
    {
      int plugState = intent.getExtras().getInt("state");
      int microphone = intent.getExtras().getInt("microphone");
      if ((plugState > 0) && (microphone > 0))
        return true;
    }
    return false;
  }
}
