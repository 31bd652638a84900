/*
 * Broadcast receiver that tracks headset plug changes in SwiperController.headsetPlugged and calls
 * the listener only when that flag changes; it also swallows media-button broadcasts.
 */
package com.newland.mobjack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetReceiver extends BroadcastReceiver
{
  final SwiperController owner;

  HeadsetReceiver(SwiperController owner)
  {
    this.owner = owner;
  }

  public void onReceive(Context context, Intent intent)
  {
    // The controller registers this receiver at the highest priority, so aborting the ordered
    // media-button broadcast keeps it from lower-priority receivers.
    if (intent.getAction().equalsIgnoreCase("android.intent.action.MEDIA_BUTTON"))
      abortBroadcast();
    if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG"))
    {
      boolean plugged = HeadsetMonitor.hasHeadset(intent);
      if ((this.owner.headsetPlugged) && (!plugged))
      {
        this.owner.headsetPlugged = false;
        // On unplug, the stored KSN is cleared and any running session is reset before the
        // listener is notified.
        this.owner.state.owner.ksn = "";
        this.owner.state.owner.reset();
        if (this.owner.state.owner.listener != null)
        {
          this.owner.state.owner.listener.onDeviceReady();
          this.owner.state.owner.listener.onTimeout();
        }
      }
      else if ((!this.owner.headsetPlugged) && (plugged))
      {
        // headsetPlugged starts false, so the sticky plug intent delivered at registration counts
        // as an insertion.
        this.owner.headsetPlugged = true;
        if (this.owner.state.owner.listener != null)
          this.owner.state.owner.listener.onCardSwiped();
      }
    }
  }
}
