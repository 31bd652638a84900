/*
 * Mutable session state shared by SwiperController, the HeadsetMonitorRunnable polling thread and
 * HeadsetReceiver, together with the callbacks that forward results to the listener. The
 * scheduling methods only store an action number and a deadline in the HeadsetMonitor; the polling
 * thread runs the action later. ready gates sendCommand, toggleBit and the packet fields track an
 * outgoing multi-packet transfer, and receivedData collects incoming fragments.
 */
package com.newland.mobjack;

import android.content.Context;

final class SwiperState
{
  final SwiperController owner;
  Context context;
  int detectRetries;
  boolean cmdSent;
  boolean ksnLoaded;
  String ksnText;
  int version;
  boolean ready;
  /**
   * Maximum data bytes per packet; longer commands are split into length / packetSize packets,
   * rounded up.
   */
  int packetSize;
  boolean toggleBit;
  byte[] pendingData;
  int packetCount;
  int packetIndex;
  byte[] lastFrame;
  int timeoutMs;
  boolean awaitingReply;
  int retryCount;
  int elapsedMs;
  byte[] receivedData;
  int receivedLength;
  int errorCount;
  private byte[] pendingResult;
  private SwiperError lastError;

  public SwiperState(SwiperController owner, Context context)
  {
    this.owner = owner;
    this.packetSize = 250;
    this.detectRetries = 0;
    this.cmdSent = false;
    this.ksnLoaded = false;
    this.ksnText = "";
    this.version = 0;
    this.ready = false;
    this.toggleBit = false;
    this.pendingData = null;
    this.packetCount = 0;
    this.packetIndex = 0;
    this.lastFrame = null;
    this.timeoutMs = 0;
    this.awaitingReply = false;
    this.retryCount = 0;
    this.elapsedMs = 0;
    this.receivedData = null;
    this.receivedLength = 0;
    this.errorCount = 0;
    this.pendingResult = null;
    this.context = context;
  }

  public final void onData(byte[] data)
  {
    this.pendingResult = data;
    if (this.owner.listener != null)
      this.owner.listener.onDataRead(this.owner.state.pendingResult, this.owner.state.elapsedMs);
    this.owner.state.pendingResult = null;
    this.owner.state.elapsedMs = 0;
  }

  public final void onError(SwiperError error)
  {
    // Reset runs first, so the session is idle by the time the listener hears of the error.
    this.owner.reset();
    if (error == null)
    {
      error = new SwiperError(-1, "unknown error");
    }
    else if (error.code != -3)
    {
      // Codes above -4 become -2; lower codes become -3 only when their low byte maps to the
      // message stored for code 49, and -1 otherwise. For example, the -8 timeout becomes -1 and
      // the -2 power-on error stays -2.
      if (error.code > -4)
        error.code = -2;
      else if ("KSN/密钥尚未设置".equals(SwiperError.fromCode((byte)error.code).message))
        error.code = -3;
      else
        error.code = -1;
    }
    this.lastError = error;
    if (this.owner.listener != null)
      this.owner.listener.onError(this.owner.state.lastError.code, this.owner.state.lastError.message);
    this.owner.state.lastError = null;
  }

  public final void onCancel()
  {
    this.owner.reset();
    if (this.owner.listener != null)
      this.owner.listener.onStart();
  }

  final void scheduleTimeout(int action, long delayMs)
  {
    HeadsetMonitor monitor = this.owner.headsetMonitor;
    monitor.pendingAction = action;
    // A delay of zero or less stores the action but disarms the timer; callers use this to cancel
    // a pending timeout.
    if (delayMs <= 0L)
    {
      monitor.deadline = -1L;
      return;
    }
    monitor.deadline = (System.currentTimeMillis() + delayMs);
  }

  public final void scheduleRetry()
  {
    this.owner.state.scheduleTimeout(1, 2300L);
  }

  public final void scheduleDelayed(int delayMs)
  {
    this.owner.state.scheduleTimeout(5, delayMs);
  }

  public final void scheduleDetectRetry()
  {
    this.owner.state.scheduleTimeout(3, 4000L);
  }

  public final void resetState()
  {
    this.owner.state.packetCount = 0;
    this.owner.state.packetIndex = 0;
    this.owner.state.pendingData = null;
    this.owner.state.awaitingReply = false;
    this.owner.state.retryCount = 0;
    this.owner.state.lastFrame = null;
    this.owner.state.ready = true;
    this.owner.state.receivedData = null;
    this.owner.state.receivedLength = 0;
    if (this.owner.listener != null)
      this.owner.listener.onProgress(2 + this.owner.state.elapsedMs);
    this.owner.state.elapsedMs = 0;
  }
}
