/*
 * Drives a card reader over the headset audio link. It frames commands, runs the power-on
 * handshake and parses the KSN reply, and exchanges data using an alternating toggle bit,
 * acknowledgements and packet splitting. startDetection must run first: it starts the polling
 * thread, a 10 s power-on timer and the audio link. A 0x3A or 0x3B reply then sets state.ready,
 * which sendCommand requires. onFrame sends acknowledgements and next packets and arms timeouts in
 * SwiperState, while HeadsetMonitorRunnable runs the resends and resets when those timeouts
 * expire.
 */
package com.newland.mobjack;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.Timer;
import java.util.TimerTask;

final class SwiperController extends SwiperBase implements FrameCallback
{
  /**
   * Payload of the handshake frame given to the audio link; its first byte is the 0xF1 command
   * that both sides exchange during power-on.
   */
  private static final byte[] magicKey = { -15, 0 };
  MsrListener listener = null;
  SwiperState state = null;
  /**
   * Stays IDLE until startDetection, then WAIT_DEVICE, DETECTING or READY; reset returns it to
   * IDLE.
   */
  MsrStatus status = MsrStatus.STATUS_IDLE;
  CommLink link = null;
  HeadsetMonitor headsetMonitor = null;
  String ksn = "";
  private boolean stayIdle = false;
  private boolean audioReady = false;
  /**
   * 1 for the three device models listed in the constructor; it is passed on to AudioCommLink.
   */
  private int legacyModel = 0;
  private Timer detectTimer = null;
  private TimerTask detectTask = null;
  boolean headsetPlugged = false;
  private Context context;
  private HeadsetReceiver headsetReceiver;

  public SwiperController(Context context, MsrListener listener)
  {
    this.context = context;
    this.listener = listener;
    this.state = new SwiperState(this, context);
    this.status = MsrStatus.STATUS_IDLE;
    this.audioReady = false;
    this.legacyModel = 0;
    if ((Build.MODEL.equalsIgnoreCase("GT-I9152")) || (Build.MODEL.equalsIgnoreCase("GT-I9128")) || (Build.MODEL.equalsIgnoreCase("GT-I9128V")))
      this.legacyModel = 1;
    // The link is built with the framed handshake and protocol options; it is started later by
    // startDetection through link.start(true).
    this.link = new AudioCommLink(this.context, this, true, packFrame(magicKey, (byte)96), EncryptionMode.NOT_USED, AuthMode.NOT_USED, ResponseMode.USED, false, this.audioReady, this.legacyModel);
    this.headsetMonitor = new HeadsetMonitor(this.state);
    try
    {
      if (this.headsetReceiver == null)
      {
        this.headsetReceiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("android.intent.action.MEDIA_BUTTON");
        // Highest possible priority, so this receiver sees ordered media-button broadcasts before
        // other receivers and can abort them.
        filter.setPriority(2147483647);
        this.context.registerReceiver(this.headsetReceiver, filter);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void cancelDetectTimer()
  {
    // The timer is torn down whether or not the task has already run or been cancelled.
    if (this.detectTask != null)
      this.detectTask.cancel();
    if (this.detectTimer != null)
    {
      this.detectTimer.purge();
      this.detectTimer.cancel();
    }
    // Nulling both lets startDetection see that no power-on timer is pending.
    this.detectTask = null;
    this.detectTimer = null;
  }

  /**
   * Builds a frame: byte 0 is a fixed start marker, byte 1 holds the flag high nibble plus bits 8
   * to 11 of the payload length, byte 2 holds the low length byte, then come the payload, a
   * checksum byte and a fixed end byte, so every frame is 5 bytes longer than its payload. For
   * example, the 2-byte handshake with flags 0x60 gives a 7-byte frame whose bytes 1 and 2 are
   * 0x60 and 0x02. Lengths above 4095 lose their high bits.
   */
  public static byte[] packFrame(byte[] payload, byte flags)
  {
    byte[] frame = new byte[5 + payload.length];
    frame[0] = -91;
    frame[1] = ((byte)((flags & 0xF0) | 0xF & payload.length >> 8));
    frame[2] = ((byte)(0xFF & payload.length));
    System.arraycopy(payload, 0, frame, 3, payload.length);
    frame[(-2 + frame.length)] = Checksum.compute(frame, 1, -2 + frame.length);
    frame[(-1 + frame.length)] = 90;
    return frame;
  }

  public final void onEvent(int code, String message)
  {
  }

  /**
   * frame[3] is the first payload byte and selects the command; the high nibble of frame[1]
   * carries the flags packed by packFrame.
   */
  public final void onFrame(DecodeResult result)
  {
    if (result.getCode() == 0)
    {
      for (int i = 0; i < result.getFrameCount(); i++)
      {
        byte[] frame = result.getFrame(i);
        // A null frame ends the whole call, so later frames in the same result are dropped.
        if (frame == null)
          return;
        switch (frame[3])
        {
        // The device's 0xF1 is answered once per attempt, because cmdSent stays set until
        // startDetection or a handshake retry clears it; after a 150 ms pause the reply echoes
        // frame[4].
        case -15:
          if (!this.state.cmdSent)
          {
            this.state.cmdSent = true;
            try
            {
              Thread.sleep(150L);
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
            byte[] reply = { -14, frame[4] };
            byte[] replyFrame = packFrame(reply, (byte)96);
            this.link.send(replyFrame, 4, -2 + replyFrame.length, true);
          }
          break;
        case 17:
          {
            // Flag bits as this class uses them: 0x10 is the toggle, 0x20 marks an acknowledgement
            // (the phone's own acks use 0x20 or 0x30), 0x40 is set by sendCommand only on single
            // and first packets, and 0x80 means more packets follow.
            byte b = (byte)(0xF0 & frame[1]);
            if ((b & 0x20) != 0)
            {
              // An acknowledgement counts only if its toggle matches state.toggleBit; otherwise
              // nothing changes and the resend timeout stays armed.
              if ((((b & 0x10) != 0) && (this.state.toggleBit)) || (((b & 0x10) == 0) && (!this.state.toggleBit)))
              {
                if (this.state.packetCount != 0)
                {
                  // Packets remain, so the index advances, the toggle flips and the next slice
                  // goes out. Example: 600 bytes with packetSize 250 make 3 packets; the ack of
                  // packet 0 sends bytes 250 to 499 flagged 0x80 or 0x90, and the ack of packet 1
                  // sends the last 100 bytes flagged 0x00 or 0x10.
                  if ((this.state.packetIndex != -1 + this.state.packetCount) && (this.state.pendingData != null))
                  {
                    this.state.packetIndex = (1 + this.state.packetIndex);
                    this.state.toggleBit = (!this.state.toggleBit);
                    int flags;
                    byte[] packet;
                    if (this.state.packetIndex == -1 + this.state.packetCount)
                    {
                      flags = this.state.toggleBit ? 16 : 0;
                      packet = new byte[1 + (this.state.pendingData.length - this.state.packetIndex * this.state.packetSize)];
                      System.arraycopy(this.state.pendingData, this.state.packetIndex * this.state.packetSize, packet, 1, this.state.pendingData.length - this.state.packetIndex * this.state.packetSize);
                    }
                    else
                    {
                      flags = this.state.toggleBit ? -112 : -128;
                      packet = new byte[1 + this.state.packetSize];
                      System.arraycopy(this.state.pendingData, this.state.packetIndex * this.state.packetSize, packet, 1, this.state.packetSize);
                    }
                    packet[0] = 17;
                    byte[] packetFrame = packFrame(packet, (byte)flags);
                    this.state.lastFrame = packetFrame;
                    int sendTime = this.link.send(packetFrame, true);
                    // The response timeout grows with the value send returns; a return of 9600
                    // gives 600 + 100 = 700 ms.
                    this.state.timeoutMs = (600 + sendTime / 96);
                    this.state.scheduleDelayed(this.state.timeoutMs);
                    this.state.awaitingReply = true;
                    // elapsedMs adds up the resend counts of the acknowledged packets before
                    // retryCount restarts for the next packet.
                    this.state.elapsedMs = (this.state.elapsedMs + this.state.retryCount);
                    this.state.retryCount = 0;
                    break;
                  }
                  // The last packet was acknowledged, so the transfer state is cleared and ready
                  // is restored for the next sendCommand.
                  this.state.toggleBit = (!this.state.toggleBit);
                  this.state.packetCount = 0;
                  this.state.packetIndex = 0;
                  this.state.pendingData = null;
                  this.state.awaitingReply = false;
                  this.state.elapsedMs = (this.state.elapsedMs + this.state.retryCount);
                  this.state.retryCount = 0;
                  this.state.lastFrame = null;
                  this.state.ready = true;
                  break;
                }
                // A single-packet command was acknowledged.
                this.state.toggleBit = (!this.state.toggleBit);
                this.state.awaitingReply = false;
                this.state.elapsedMs = (this.state.elapsedMs + this.state.retryCount);
                this.state.retryCount = 0;
                this.state.lastFrame = null;
                this.state.ready = true;
              }
              break;
            }
            // A device frame with 0x40 is a complete message. It also ends any pending command
            // exchange, is acknowledged with the new toggle, and its payload, without 4 leading
            // and 2 trailing bytes, goes to onData.
            if ((b & 0x40) != 0)
            {
              this.state.toggleBit = (!this.state.toggleBit);
              this.state.awaitingReply = false;
              this.state.elapsedMs = (this.state.elapsedMs + this.state.retryCount);
              this.state.retryCount = 0;
              this.state.lastFrame = null;
              this.state.ready = true;
              byte[] ack = packFrame(new byte[] { 17 }, this.state.toggleBit ? (byte)48 : (byte)32);
              int sendTime = this.link.send(ack, true);
              try
              {
                // Each acknowledgement here and below is followed by a pause of 150 ms plus send's
                // return value divided by 96 before processing continues.
                Thread.sleep(150 + sendTime / 96);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              byte[] data = new byte[-6 + frame.length];
              System.arraycopy(frame, 4, data, 0, data.length);
              this.state.onData(data);
              break;
            }
            // Other device frames are fragments of a longer message and are taken only while no
            // outgoing transfer is pending.
            if ((this.state.packetCount == 0) && (!this.state.awaitingReply))
            {
              // Disarms the fragment timeout (action 3, no deadline) while this fragment is
              // handled.
              this.state.scheduleTimeout(3, -1L);
              // A matching toggle means a new fragment, which is acknowledged and appended.
              if ((((b & 0x10) != 0) && (this.state.toggleBit)) || (((b & 0x10) == 0) && (!this.state.toggleBit)))
              {
                this.state.toggleBit = (!this.state.toggleBit);
                byte[] ack = packFrame(new byte[] { 17 }, (b & 0x10) != 0 ? (byte)48 : (byte)32);
                int sendTime = this.link.send(ack, true);
                try
                {
                  Thread.sleep(150 + sendTime / 96);
                }
                catch (InterruptedException e)
                {
                  e.printStackTrace();
                }
                byte[] merged;
                if (this.state.receivedData != null)
                {
                  // Each frame carries frame.length - 6 payload bytes starting at offset 4; for
                  // example, frames of 20 and 15 bytes merge into 14 + 9 = 23 bytes.
                  merged = new byte[-6 + (this.state.receivedData.length + frame.length)];
                  System.arraycopy(this.state.receivedData, 0, merged, 0, this.state.receivedData.length);
                  System.arraycopy(frame, 4, merged, this.state.receivedData.length, -6 + frame.length);
                }
                else
                {
                  merged = new byte[-6 + frame.length];
                  System.arraycopy(frame, 4, merged, 0, merged.length);
                }
                this.state.receivedData = merged;
                this.state.receivedLength = (frame.length + this.state.receivedLength - 6);
                // high bit clear: no more fragments follow
                if ((b & 0xFFFFFF80) == 0)
                {
                  this.state.onData(this.state.receivedData);
                  this.state.receivedData = null;
                  this.state.receivedLength = 0;
                  break;
                }
                // More fragments are expected, so action 3 is armed and resetState runs if the
                // next one does not arrive within 4000 ms.
                this.state.scheduleDetectRetry();
                break;
              }
              // A mismatched toggle means a repeated fragment: it is acknowledged again with its
              // own toggle bit but is not appended.
              byte[] ack = packFrame(new byte[] { 17 }, (b & 0x10) != 0 ? (byte)48 : (byte)32);
              int sendTime = this.link.send(ack, true);
              try
              {
                Thread.sleep(150 + sendTime / 96);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              this.state.scheduleDetectRetry();
            }
            break;
          }
        case 58:
        case 59:
          // On a power-on reply, the 10 s detection timer is cancelled, and action 1 with no
          // deadline disarms the handshake retry.
          cancelDetectTimer();
          this.state.scheduleTimeout(1, -1L);
          System.out.println("上电成功！！！！！！！！！！！！！！");
          if ((frame != null) && (frame.length >= 6))
          {
            String ksnHex = "";
            switch (frame[3])
            {
            case 58:
              // For 0x3A, frame[4] carries the version in its low 6 bits, and the bytes from
              // frame[5] up to the checksum are the KSN, so count = length - 7; a 17-byte frame
              // yields 10 bytes, shown as 20 hex digits.
              if (frame.length >= 7)
              {
                byte ver = frame[4];
                this.state.version = (ver & 0x3F);
                int count = frame.length - 7;
                int pos = 5;
                int n = 0;
                while (n < count)
                {
                  StringBuilder builder = new StringBuilder(String.valueOf(ksnHex));
                  Object[] args = new Object[1];
                  args[0] = Byte.valueOf(frame[pos]);
                  ksnHex = builder.append(String.format("%02X", args)).toString();
                  n++;
                  pos++;
                }
                System.out.println("Ver:" + ver + "\nksn:" + ksnHex);
                System.out.println("SDK:ME11_20141031");
              }
              break;
            case 59:
              if (frame.length >= 20)
              {
                // For 0x3B, the KSN length comes from frame[16], and copying stops before the
                // checksum byte; version is left unchanged.
                byte len = frame[16];
                int pos = 17;
                int n = 0;
                while ((n < len) && (pos < frame.length - 2))
                {
                  ksnHex = ksnHex + String.format("%02X", new Object[] { Byte.valueOf(frame[pos]) });
                  n++;
                  pos++;
                }
              }
              break;
            }
            // Any reply of 6 bytes or more marks the KSN loaded and makes sendCommand usable, even
            // when the inner length checks fail and the KSN text stays empty.
            this.state.ksnLoaded = true;
            this.state.ready = true;
            this.state.ksnText = ksnHex;
            this.ksn = ksnHex;
            // The listener gets the KSN and status becomes READY only while a detection is under
            // way, that is, when status is not IDLE.
            if (this.status != MsrStatus.STATUS_IDLE)
            {
              this.status = MsrStatus.STATUS_READY;
              if (this.listener != null)
                this.listener.onData(ksnHex);
            }
          }
          break;
        default:
          break;
        }
      }
      return;
    }
    result.getCode();
    // A failed decode only updates errorCount, which counts up to 3 and drops back to 0 on the
    // fourth failure.
    if (result.errorFlag == 0)
    {
      this.state.errorCount = 0;
    }
    else
    {
      this.state.errorCount = (this.state.errorCount + 1);
      if (this.state.errorCount > 3)
        this.state.errorCount = 0;
    }
  }

  public final MsrStatus getStatus()
  {
    return this.status;
  }

  public final boolean isHeadsetConnected()
  {
    // Registering a null receiver only returns the current sticky HEADSET_PLUG intent, or null if
    // none exists, which hasHeadset treats as no headset.
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.HEADSET_PLUG");
    return HeadsetMonitor.hasHeadset(this.context.registerReceiver(null, filter));
  }

  protected final MsrListener getListener()
  {
    return this.listener;
  }

  public final void release()
  {
    reset();
    try
    {
      // A failed unregister is printed and release continues, so the base release still clears the
      // singleton.
      if (this.headsetReceiver != null)
        this.context.unregisterReceiver(this.headsetReceiver);
      this.headsetReceiver = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.release();
  }

  public final void reset()
  {
    // Nothing happens while status is IDLE, so a second reset in a row does nothing.
    if (this.status != MsrStatus.STATUS_IDLE)
    {
      cancelDetectTimer();
      this.state.ksnLoaded = false;
      this.state.errorCount = 0;
      this.state.cmdSent = false;
      this.state.packetCount = 0;
      this.state.packetIndex = 0;
      this.state.pendingData = null;
      this.state.awaitingReply = false;
      this.state.retryCount = 0;
      this.state.lastFrame = null;
      this.state.ready = false;
      this.state.receivedData = null;
      this.state.receivedLength = 0;
      if (this.stayIdle)
        this.status = MsrStatus.STATUS_IDLE;
      // Clearing running ends the poller's loop after its current sleep; join waits at most 30 ms
      // for the thread.
      HeadsetMonitor monitor = this.headsetMonitor;
      try
      {
        if (monitor.running)
        {
          monitor.running = false;
          monitor.monitorThread.join(30L);
          monitor.monitorThread = null;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // The audio link is stopped last; status returns to IDLE so startDetection can run again.
      this.link.stop();
      if (!this.stayIdle)
        this.status = MsrStatus.STATUS_IDLE;
    }
  }

  /**
   * Sends one command only when ready is set (after a power-on reply or a finished exchange) and
   * reports whether it went out; ready stays false until the exchange is acknowledged, times out
   * or is reset.
   */
  public final boolean sendCommand(byte[] data)
  {
    int length = data.length;
    boolean sent;
    if ((this.state.ready) && (this.link != null))
    {
      this.state.ready = false;
      byte flags;
      byte[] packet;
      // The data fits one packet: the toggle is cleared, so the flags are 0x60, and command byte
      // 17 goes in front of the data.
      if (length <= this.state.packetSize)
      {
        this.state.pendingData = null;
        this.state.packetIndex = 0;
        this.state.packetCount = 0;
        this.state.toggleBit = false;
        length++;
        packet = new byte[length];
        System.arraycopy(data, 0, packet, 1, data.length);
        flags = (byte)(this.state.toggleBit ? 112 : 96);
      }
      else
      {
        this.state.pendingData = data;
        this.state.packetIndex = 0;
        // packetCount is length / packetSize rounded up; for example, 501 bytes with 250 gives 3.
        // packetSize must be above zero here.
        this.state.packetCount = data.length % this.state.packetSize != 0 ? data.length / this.state.packetSize + 1 : data.length / this.state.packetSize;
        this.state.toggleBit = false;
        packet = new byte[1 + this.state.packetSize];
        System.arraycopy(data, 0, packet, 1, this.state.packetSize);
        // The first packet is flagged 0xE0; onFrame sends the remaining packets as
        // acknowledgements arrive.
        flags = (byte)(this.state.toggleBit ? -16 : -32);
      }
      packet[0] = 17;
      byte[] packetFrame = packFrame(packet, flags);
      this.state.lastFrame = packetFrame;
      int sendTime = this.link.send(packetFrame, true);
      // A return of zero or less counts as failure and restores ready, so the caller can try
      // again.
      if (sendTime > 0)
      {
        // Arms action 5, so HeadsetMonitorRunnable resends lastFrame up to twice if no
        // acknowledgement arrives.
        this.state.timeoutMs = (600 + sendTime / 96);
        this.state.scheduleDelayed(this.state.timeoutMs);
        this.state.awaitingReply = true;
        this.state.retryCount = 0;
        this.state.elapsedMs = 0;
        sent = true;
      }
      else
      {
        this.state.ready = true;
        sent = false;
      }
    }
    else
    {
      sent = false;
    }
    return sent;
  }

  public final void setPacketSize(int packetSize)
  {
    this.state.packetSize = packetSize;
  }

  protected final void setListener(MsrListener listener)
  {
    this.listener = listener;
  }

  public final void startDetection()
  {
    // Detection starts only from IDLE; in any other status the call just prints.
    if (this.status != MsrStatus.STATUS_IDLE)
    {
      System.out.println("status != CSwiperControllerState.STATUS_IDLE");
    }
    else
    {
      this.state.ksnText = "";
      this.state.version = 0;
      this.state.cmdSent = false;
      HeadsetMonitor monitor = this.headsetMonitor;
      // Starts the polling thread at the lowest priority unless a previous one is still running.
      if (!monitor.running)
      {
        monitor.monitorThread = new Thread(new HeadsetMonitorRunnable(monitor));
        monitor.monitorThread.setPriority(1);
        monitor.monitorThread.start();
      }
      if (!isHeadsetConnected())
      {
        // Without a headset, status becomes WAIT_DEVICE and no timer is started.
        this.status = MsrStatus.STATUS_WAIT_DEVICE;
      }
      else
      {
        if (!this.stayIdle)
        {
          // Status is set to WAIT_DEVICE here, so the check below passes and detection starts.
          this.state.owner.status = MsrStatus.STATUS_WAIT_DEVICE;
          if (this.state.owner.listener != null)
            this.state.owner.listener.onStop();
        }
        if ((this.status != MsrStatus.STATUS_DETECTING) && (this.status != MsrStatus.STATUS_READY))
        {
          this.status = MsrStatus.STATUS_DETECTING;
          this.state.detectRetries = 0;
          if (this.detectTimer != null)
            cancelDetectTimer();
          this.detectTimer = new Timer();
          this.detectTask = new DetectTimeoutTask(this);
          // DetectTimeoutTask fires after 10 s unless a power-on reply or reset cancels it; the
          // handshake retry armed below normally cancels first, after three 2300 ms expiries at
          // about 6.9 s.
          this.detectTimer.schedule(this.detectTask, 10000L);
          this.link.start(true);
          this.state.scheduleRetry();
        }
        else
        {
          System.out.println("mStatus == STATUS_DETECTING || mStatus == STATUS_READY");
        }
      }
    }
  }
}
