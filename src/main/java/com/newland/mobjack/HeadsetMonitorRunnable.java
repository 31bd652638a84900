/*
 * Polling loop that serves as the timeout timer for the swiper protocol. Every 200 ms it checks
 * whether the deadline armed through SwiperState.scheduleTimeout has passed. If it has, the loop
 * disarms the deadline and runs the action chosen by pendingAction: 1 retries the power-on
 * handshake, 5 resends the last data frame, 2 to 4 reset the transfer state, 0 cancels, and any
 * other value reports a timeout error. The loop runs until reset clears running.
 */
package com.newland.mobjack;

import android.content.IntentFilter;

class HeadsetMonitorRunnable
implements Runnable
{
final HeadsetMonitor monitor;

HeadsetMonitorRunnable(HeadsetMonitor monitor)
{
  this.monitor = monitor;
}

public void run()
{
  this.monitor.running = true;
  this.monitor.deadline = -1L;
  IntentFilter filter = new IntentFilter();
  filter.addAction("android.intent.action.HEADSET_PLUG");

  while (this.monitor.running)
  {
    try
    {
      Thread.sleep(200L);
      if (this.monitor.deadline > 0L)
      {
        if (this.monitor.deadline < System.currentTimeMillis())
        {
          // The deadline is disarmed before the action runs, so each action fires once unless it
          // arms a new deadline itself.
          this.monitor.deadline = -1L;

          switch (this.monitor.pendingAction)
          {
          case 0:
            this.monitor.state.onCancel();
            continue;
          case 1:
            {
              SwiperState state = this.monitor.state;
              state.detectRetries = (state.detectRetries + 1);
              if (!state.ksnLoaded)
              {
                // detectRetries starts at 0 in startDetection, so the third expiry raises it to 3
                // and cancels; the handshake is resent at most twice.
                if (state.detectRetries > 2)
                {
                  state.onCancel();
                  continue;
                }
                // Clearing cmdSent lets onFrame answer the device's next 0xF1 again.
                state.cmdSent = false;
                byte[] cmd = new byte[2];
                // 0xF1
                cmd[0] = -15;
                state.owner.link.send(SwiperController.packFrame(cmd, (byte)96), false);
                state.scheduleRetry();
              }
              continue;
            }
          case 2:
          case 4:
            this.monitor.state.resetState();
            continue;
          case 3:
            this.monitor.state.resetState();
            continue;
          case 5:
            {
              SwiperState state = this.monitor.state;
              if (state.awaitingReply)
              {
                // Two resends are allowed; the third expiry drops the exchange, and resetState
                // reports it to the listener.
                if (state.retryCount < 2)
                {
                  state.owner.link.send(state.lastFrame, false);
                  System.out.println("onResendCmd!");
                  state.owner.state.scheduleDelayed(state.timeoutMs);
                  state.retryCount = (state.retryCount + 1);
                  continue;
                }
                state.awaitingReply = false;
                state.retryCount = 0;
                state.resetState();
              }
              continue;
            }
          default:
            // onError maps this -8 code to -1 before the listener sees it.
            this.monitor.state.onError(SwiperError.timeout);
            continue;
          }
        }
        // While a cancel (action 0) is armed, a present headset disarms it, so the cancel fires
        // only if the headset stays absent until the deadline.
        if ((this.monitor.pendingAction == 0) && (HeadsetMonitor.hasHeadset(this.monitor.state.context.registerReceiver(null, filter))))
        {
          this.monitor.deadline = -1L;
        }
      }
    }
    catch (Exception e)
    {
      // Exceptions, including an interrupted sleep, are printed, and the loop goes on while
      // running stays true.
      e.printStackTrace();
    }
  }
}
}
