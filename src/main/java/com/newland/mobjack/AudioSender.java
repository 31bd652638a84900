/*
 * Builds 8-bit stereo PCM buffers at 48000 Hz and plays them on a background thread. Each data
 * buffer has a square-wave leader, then the payload encoded by up to three wave generators chosen
 * by the mode fields, then filler up to the buffer's end, and is softened by normalize. The
 * constructor prepares initialData. start runs playbackLoop on a new thread; that loop plays
 * initialData when preload is set and then polls pendingData. sendAudio and sendCommand post a
 * buffer by setting pendingData under lock, so each call replaces any buffer not yet taken. stop
 * mutes the stream, clears running and waits for the thread.
 */
package com.newland.mobjack;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.BassBoost;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Audio output engine that encodes data as waveforms and plays them through an AudioTrack.
 */
public final class AudioSender {
  private static final Logger2 log = LoggerFactory.getLogger(AudioSender.class, false);

  private Thread thread;
  /**
   * Set by playbackLoop only once its track is set up, and cleared by stop; the loop ends when it
   * turns false.
   */
  private boolean running;
  /**
   * Guards pendingData between the send methods and the playback thread.
   */
  private Lock lock;
  private String deviceId;
  private VolumeController volume;
  private AudioTrack track;
  private BassBoost bassBoost;
  private int volumeDelta;
  /**
   * Volume level put back when playbackLoop exits.
   */
  private int savedVolume;
  private byte[] initialData;
  /**
   * Buffer waiting for the playback thread, cleared once written.
   */
  private byte[] pendingData;
  /**
   * 1000 square periods (40000 bytes), written on idle passes when inverted is set.
   */
  private byte[] silenceData;
  private int minBufferSize;
  private WaveGenerator firstGenerator;
  private WaveGenerator secondGenerator;
  private WaveGenerator thirdGenerator;
  private EncryptionMode firstMode;
  private AuthMode secondMode;
  private ResponseMode useThirdWave;
  private boolean preload;
  private boolean inverted;
  /**
   * True right after pendingData was played, so the next pass skips the sleeps, flushes and clears
   * it.
   */
  private boolean primed;
  private boolean bassBoostEnabled;

  public AudioSender(Context context, boolean preload, byte[] data,
      EncryptionMode firstMode, AuthMode secondMode, ResponseMode useThirdWave,
      boolean inverted, boolean bassBoostEnabled, int volumeDelta) {
    this.thread = null;
    this.running = false;
    this.lock = new ReentrantLock();
    this.deviceId = "";
    this.volume = null;
    this.track = null;
    this.bassBoost = null;
    this.volumeDelta = 0;
    this.savedVolume = 0;
    this.initialData = null;
    this.pendingData = null;
    this.silenceData = null;
    this.minBufferSize = 0;
    this.firstGenerator = null;
    this.secondGenerator = null;
    this.thirdGenerator = null;
    this.firstMode = EncryptionMode.NOT_USED;
    this.secondMode = AuthMode.NOT_USED;
    this.useThirdWave = ResponseMode.USED;
    this.preload = true;
    this.inverted = false;
    this.primed = false;
    this.bassBoostEnabled = false;
    // Without a Context there is no device id and no volume control, so playback leaves the volume
    // alone.
    if (context != null) {
      this.deviceId = AppUtils.getDeviceId(context);
      AudioManager audioManager = (AudioManager) context.getSystemService(
          Context.AUDIO_SERVICE);
      this.volume = new VolumeController(audioManager);
    }

    this.firstGenerator = new FirstWaveGenerator(48000, 4800, (byte) 0xFF, (byte) 0, false, true);
    this.secondGenerator = new SecondWaveGenerator(48000, 4800, (byte) 0xFF, (byte) 0, false);
    this.thirdGenerator = new ThirdWaveGenerator(48000, 2400, 3400, (byte) 0xFF, (byte) 0, false);
    this.inverted = inverted;
    // silenceData and minBufferSize must exist before buildFrames, which pads to minBufferSize.
    this.silenceData = createPreamble(1000);
    this.minBufferSize = AudioTrack.getMinBufferSize(48000, 12, 3) * 2;
    // For M10 with inverted set, the minimum rises to twice silenceData, 80000 bytes.
    if (DeviceConfig.model == DeviceModel.M10 && inverted && minBufferSize < silenceData.length * 2) {
      minBufferSize = silenceData.length * 2;
    }

    // The modes must be set before buildFrames, which sizes and encodes with them.
    this.preload = preload;
    this.firstMode = firstMode;
    this.secondMode = secondMode;
    this.useThirdWave = useThirdWave;
    this.initialData = buildFrames(data);
    this.bassBoostEnabled = bassBoostEnabled;
    this.volumeDelta = volumeDelta;
  }

  /**
   * Writes square periods of 40 bytes each: ten two-byte frames of 0xFF,0x00, then ten of
   * 0x00,0xFF, so a frame's two bytes are in opposite phase. With flag true the first two periods
   * use 0xC0/0x40, half the swing. Stops at the buffer's end and returns the next free index; e.g.
   * 10 periods from offset 100 return 500.
   */
  private int writeSquareWave(int periods, byte[] buf, int offset, boolean flag) {
    int pos = offset;
    for (int period = 0; period < periods && pos < buf.length; period++) {
      for (int i = 0; i < 10 && pos < buf.length; i++) {
        if (period < 2 && flag) {
          buf[pos++] = (byte) -64;
          buf[pos++] = (byte) 64;
        }
        else {
          buf[pos++] = (byte) -1;
          buf[pos++] = (byte) 0;
        }
      }
      for (int i = 0; i < 10 && pos < buf.length; i++) {
        if (period < 2 && flag) {
          buf[pos++] = (byte) 64;
          buf[pos++] = (byte) -64;
        }
        else {
          buf[pos++] = (byte) 0;
          buf[pos++] = (byte) -1;
        }
      }
    }
    return pos;
  }

  /**
   * Fills from offset to the end of the buffer, with full-swing square periods when inverted and
   * otherwise with 0x80, the unsigned 8-bit midpoint. This pads any buffer that was rounded up
   * past its encoded data.
   */
  private int writeAlternating(byte[] buf, int offset) {
    int pos = offset;
    while (pos < buf.length) {
      if (inverted) {
        for (int i = 0; i < 10 && pos < buf.length; i++) {
          buf[pos++] = (byte) -1;
          buf[pos++] = (byte) 0;
        }
        for (int i = 0; i < 10 && pos < buf.length; i++) {
          buf[pos++] = (byte) 0;
          buf[pos++] = (byte) -1;
        }
      }
      else {
        buf[pos++] = (byte) 0x80;
      }
    }
    return pos;
  }

  /**
   * Predicts what encodeBits writes for the same modes, so the two must change together. Each
   * single block is the generator's length plus a 400-byte, 10-period tail, and NP or PN sends
   * two. E.g. a first-generator length of 1000 with SEND_NP_WAVE gives (1000 + 400) * 2 = 2800.
   * The third generator adds no tail.
   */
  private int computeLength(byte[] data, EncryptionMode mode1, AuthMode mode2,
      ResponseMode mode3) {
    int total = 0;
    if (mode1 == EncryptionMode.SEND_N_WAVE || mode1 == EncryptionMode.SEND_P_WAVE) {
      total += firstGenerator.computeLength(data);
      total += durationToBytes(10);
    }
    else if (mode1 == EncryptionMode.SEND_NP_WAVE || mode1 == EncryptionMode.SEND_PN_WAVE) {
      total += (firstGenerator.computeLength(data) + durationToBytes(10)) * 2;
    }

    if (mode2 == AuthMode.SEND_N_WAVE || mode2 == AuthMode.SEND_P_WAVE) {
      total += secondGenerator.computeLength(data);
      total += durationToBytes(10);
    }
    else if (mode2 == AuthMode.SEND_NP_WAVE || mode2 == AuthMode.SEND_PN_WAVE) {
      total += (secondGenerator.computeLength(data) + durationToBytes(10)) * 2;
    }

    if (mode3 == ResponseMode.USED) {
      total += thirdGenerator.computeLength(data);
    }

    return total;
  }

  /**
   * Writes the first generator's blocks, then the second's, then the third's, each block followed
   * by 10 square periods. encode gets true for the N form and false for the P form; NP sends N
   * first and PN sends P first.
   */
  private int encodeBits(byte[] data, byte[] buf, int offset, EncryptionMode mode1,
      AuthMode mode2, ResponseMode mode3) {
    int pos = offset;
    if (mode1 == EncryptionMode.SEND_N_WAVE) {
      pos = writeSquareWave(10, buf, firstGenerator.encode(data, buf, pos, true), false);
    }
    else if (mode1 == EncryptionMode.SEND_P_WAVE) {
      pos = writeSquareWave(10, buf, firstGenerator.encode(data, buf, pos, false), false);
    }
    else if (mode1 == EncryptionMode.SEND_NP_WAVE) {
      pos = writeSquareWave(10, buf, firstGenerator.encode(data, buf, pos, true), false);
      pos = writeSquareWave(10, buf, firstGenerator.encode(data, buf, pos, false), false);
    }
    else if (mode1 == EncryptionMode.SEND_PN_WAVE) {
      pos = writeSquareWave(10, buf, firstGenerator.encode(data, buf, pos, false), false);
      pos = writeSquareWave(10, buf, firstGenerator.encode(data, buf, pos, true), false);
    }

    if (mode2 == AuthMode.SEND_N_WAVE) {
      pos = writeSquareWave(10, buf, secondGenerator.encode(data, buf, pos, true), false);
    }
    else if (mode2 == AuthMode.SEND_P_WAVE) {
      pos = writeSquareWave(10, buf, secondGenerator.encode(data, buf, pos, false), false);
    }
    else if (mode2 == AuthMode.SEND_NP_WAVE) {
      pos = writeSquareWave(10, buf, secondGenerator.encode(data, buf, pos, true), false);
      pos = writeSquareWave(10, buf, secondGenerator.encode(data, buf, pos, false), false);
    }
    else if (mode2 == AuthMode.SEND_PN_WAVE) {
      pos = writeSquareWave(10, buf, secondGenerator.encode(data, buf, pos, false), false);
      pos = writeSquareWave(10, buf, secondGenerator.encode(data, buf, pos, true), false);
    }

    if (mode3 == ResponseMode.USED) {
      pos = thirdGenerator.encode(data, buf, pos, true);
    }

    return pos;
  }

  /**
   * E.g. 1000 periods give a 40000-byte buffer.
   */
  private byte[] createPreamble(int periods) {
    int bytes = durationToBytes(periods);
    byte[] buf = new byte[bytes];
    writeSquareWave(periods, buf, 0, false);
    normalize(buf);
    return buf;
  }

  /**
   * Matches the 20 two-byte frames writeSquareWave emits per period; e.g. 300 periods take 12000
   * bytes.
   */
  private int durationToBytes(int periods) {
    return (80 / 2) * periods;
  }

  /**
   * Uses a 300-period leader of 12000 bytes. A total below minBufferSize becomes the next multiple
   * of 20 above it, e.g. 7056 becomes (352 + 1) * 20 = 7060; otherwise the size is exact and the
   * filler writes nothing.
   */
  private byte[] buildFrames(byte[] data) {
    int count = durationToBytes(300);
    count += computeLength(data, this.firstMode, this.secondMode, this.useThirdWave);
    int size = count;
    if (count < minBufferSize) {
      size = (minBufferSize / 20 + 1) * 20;
    }
    byte[] buf = new byte[size];
    int pos = 0;
    pos = writeSquareWave(300, buf, pos, true);
    pos = encodeBits(data, buf, pos, firstMode, secondMode, useThirdWave);
    pos = writeAlternating(buf, pos);
    normalize(buf);
    return buf;
  }

  // Pulls the samples around each level change halfway toward the midpoint.
  private void normalize(byte[] buf) {
    // Bytes are read as two-byte frames, and only each frame's first byte is compared with the
    // previous frame's. At a change both frames move halfway to 128, e.g. 0xFF to 191 and 0x00 to
    // 64, and the next comparison is skipped. Frame 0 is always softened and frame 1 is never
    // checked.
    int i = 0;
    while (i < buf.length) {
      if (i >= 2) {
        if (buf[i] != buf[i - 2]) {
          buf[i - 2] = (byte) ((128 + (buf[i - 2] & 0xFF)) / 2);
          buf[i] = (byte) ((128 + (buf[i] & 0xFF)) / 2);
          buf[i - 1] = (byte) ((128 + (buf[i - 1] & 0xFF)) / 2);
          buf[i + 1] = (byte) ((128 + (buf[i + 1] & 0xFF)) / 2);
          i += 2;
        }
        i += 2;
      }
      else {
        buf[i] = (byte) ((128 + (buf[i] & 0xFF)) / 2);
        buf[i + 1] = (byte) ((128 + (buf[i + 1] & 0xFF)) / 2);
        i += 4;
      }
    }
  }

  /**
   * Runs on the playback thread and owns track and bassBoost until running clears or a write
   * fails.
   */
  final void playbackLoop() {
    try {
      if (this.track != null) {
        this.track.stop();
        this.track.release();
      }
      // Music stream, 48000 Hz, stereo, 8-bit PCM, streaming mode, sized to initialData.
      this.track = new AudioTrack(3, 48000, 12, 3, initialData.length, 1);
      if (this.volume != null) {
        if (this.volumeDelta != 0) {
          // The value setVolume returns is what the loop restores on exit.
          this.savedVolume = this.volume.setVolume(this.volume.getMaxVolume() - this.volumeDelta);
        }
        else {
          VolumeController volumeController = this.volume;
          int maxVolume = volumeController.getMaxVolume();
          int currentVolume = volumeController.getVolume();
          if (currentVolume != maxVolume) {
            volumeController.audioManager.setStreamVolume(volumeController.streamType, maxVolume, 0);
          }
          this.savedVolume = currentVolume;
        }
      }

      if (bassBoostEnabled) {
        try {
          this.bassBoost = new BassBoost(0, track.getAudioSessionId());
          bassBoost.setStrength((short) 1000);
          bassBoost.setEnabled(true);
        }
        catch (Exception e) {
        }
      }
      track.play();
      // With preload off, initialData only sets the first track's size.
      if (preload) {
        track.write(initialData, 0, initialData.length);
        track.flush();
      }
    }
    catch (Exception e) {
      // On setup failure running stays false, so start may be called again.
      log.error("AudioTrack init error!");
      return;
    }

    running = true;

    try {
      while (running) {
        try {
          // Waits at most five 40 ms steps for pendingData and leaves as soon as it appears.
          for (int i = 0; i < 5; i++) {
            if (!running) {
              return;
            }
            if (pendingData == null) {
              if (!primed) {
                Thread.sleep(40L);
              }
            }
            else {
              break;
            }
          }

          lock.lock();
          int status = -1;
          try {
            if (pendingData != null) {
              // The bass boost belongs to the old track's session, so it is released before the
              // track and recreated on the new one.
              if (bassBoostEnabled) {
                if (bassBoost != null) {
                  bassBoost.release();
                  bassBoost = null;
                }
              }

              track.release();
              track = new AudioTrack(3, 48000, 12, 3, pendingData.length, 1);
              if (bassBoostEnabled) {
                try {
                  bassBoost = new BassBoost(0, track.getAudioSessionId());
                  bassBoost.setStrength((short) 1000);
                  bassBoost.setEnabled(true);
                }
                catch (Exception e) {
                }
              }

              track.play();
              status = track.write(pendingData, 0, pendingData.length);
              track.flush();
              pendingData = null;
              primed = true;
            }
            else {
              // Idle pass: inverted mode keeps writing square-wave silence; otherwise it only
              // flushes.
              if (inverted) {
                status = track.write(silenceData, 0, silenceData.length);
              }
              track.flush();
              primed = false;
            }
          }
          catch (Exception e) {
            e.printStackTrace();
          }
          finally {
            lock.unlock();
          }

          // AudioTrack.write returns -3 or -2 for an invalid operation or bad value. A caught
          // exception leaves -1, which keeps looping.
          if (status == -3 || status == -2) {
            log.error("AudioTrack error!");
            break;
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      try {
        if (bassBoostEnabled) {
          if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
          }
        }

        // Play state 1 is stopped; any other state is paused before release.
        if (track.getPlayState() != 1) {
          track.pause();
        }
        track.release();
      }
      catch (Exception e) {
        log.error("unexcept audiotrack status!");
        e.printStackTrace();
      }
      track = null;
      if (volume != null) {
        volume.setVolume(savedVolume);
      }
    }
  }

  /**
   * Builds a buffer like buildFrames, but with a 200-period leader of 8000 bytes, then logs it and
   * posts it. Returns the buffer length, because writeAlternating fills to the end.
   */
  public final int sendAudio(byte[] data) {
    int size = durationToBytes(200);
    size += computeLength(data, firstMode, secondMode, useThirdWave);
    if (size < minBufferSize) {
      size = (minBufferSize / 20 + 1) * 20;
    }
    log.debug("send audio buffer memLen = " + size);
    byte[] buf = new byte[size];
    int pos = 0;
    pos = writeSquareWave(200, buf, pos, true);
    pos = encodeBits(data, buf, pos, firstMode, secondMode, useThirdWave);
    pos = writeAlternating(buf, pos);
    normalize(buf);
    AppUtils.writeLog(buf, deviceId, "sendAudio.log");
    // Prints the command in hex only with debug logging on and a non-empty device id.
    if (log.isDebugEnabled() && !"".equals(deviceId)) {
      System.out.println("Sending Cmd:");
      for (int i = 0; i < data.length; i++) {
        System.out.printf("%02X", data[i]);
      }
      System.out.println();
    }
    lock.lock();
    try {
      pendingData = buf;
    }
    finally {
      lock.unlock();
    }
    return pos;
  }

  /**
   * Changes data in place: the byte at index gets flag bits and the checksum byte is recomputed
   * for each variant, and data keeps the last one. secureEnabled sends one frame with 0x40 set
   * through the third generator only. Otherwise four frames follow a single leader; for original
   * 0x05 they carry 0x35, 0x25, 0x05 and 0x15, through the second generator as P then N, then the
   * first as N then P.
   */
  public final int sendCommand(byte[] data, int index, int checksumIndex, boolean secureEnabled) {
    byte[] buf = null;
    int bufSize = 0;
    int pos = 0;
    byte original = data[index];

    if (secureEnabled) {
      data[index] = (byte) (original | 0x40);
      data[checksumIndex] = Checksum.compute(data, 1, data.length - 2);
      int size = durationToBytes(200);
      bufSize += size;
      bufSize += computeLength(data, EncryptionMode.NOT_USED, AuthMode.NOT_USED, ResponseMode.USED);
      if (bufSize < minBufferSize) {
        bufSize = (minBufferSize / 20 + 1) * 20;
      }
      buf = new byte[bufSize];
      pos = 0;
      pos = writeSquareWave(200, buf, pos, true);
      pos = encodeBits(data, buf, pos, EncryptionMode.NOT_USED, AuthMode.NOT_USED,
          ResponseMode.USED);
    }
    else {
      // Each variant is sized with the header and checksum it will be encoded with, since
      // computeLength receives data.
      bufSize += durationToBytes(200);

      data[index] = (byte) (original | 0x30);
      data[checksumIndex] = Checksum.compute(data, 1, data.length - 2);
      int size = computeLength(data, EncryptionMode.NOT_USED, AuthMode.SEND_P_WAVE,
          ResponseMode.NOT_USED);
      bufSize += size;

      data[index] = (byte) (original | 0x20);
      data[checksumIndex] = Checksum.compute(data, 1, data.length - 2);
      size = computeLength(data, EncryptionMode.NOT_USED, AuthMode.SEND_N_WAVE,
          ResponseMode.NOT_USED);
      bufSize += size;

      // 0xCF clears bits 0x30 and keeps the other bits of original.
      data[index] = (byte) (original & 0xCF);
      data[checksumIndex] = Checksum.compute(data, 1, data.length - 2);
      size = computeLength(data, EncryptionMode.SEND_N_WAVE, AuthMode.NOT_USED, ResponseMode.NOT_USED);
      bufSize += size;

      data[index] = (byte) (original | 0x10);
      data[checksumIndex] = Checksum.compute(data, 1, data.length - 2);
      size = computeLength(data, EncryptionMode.SEND_P_WAVE, AuthMode.NOT_USED, ResponseMode.NOT_USED);
      bufSize += size;

      if (bufSize < minBufferSize) {
        bufSize = (minBufferSize / 20 + 1) * 20;
      }

      buf = new byte[bufSize];
      // Each encodeBits call first sets the header bits and checksum it was sized with above:
      // 0x30, 0x20, 0x00 and 0x10.
      pos = writeSquareWave(200, buf, pos, true);
      data[index] = (byte) (original | 0x30);
      data[checksumIndex] = Checksum.compute(data, 1, data.length - 2);
      pos = encodeBits(data, buf, pos, EncryptionMode.NOT_USED, AuthMode.SEND_P_WAVE,
          ResponseMode.NOT_USED);
      data[index] = (byte) (original | 0x20);
      data[checksumIndex] = Checksum.compute(data, 1, data.length - 2);
      pos = encodeBits(data, buf, pos, EncryptionMode.NOT_USED, AuthMode.SEND_N_WAVE,
          ResponseMode.NOT_USED);
      data[index] = (byte) (original & 0xCF);
      data[checksumIndex] = Checksum.compute(data, 1, data.length - 2);
      pos = encodeBits(data, buf, pos, EncryptionMode.SEND_N_WAVE, AuthMode.NOT_USED,
          ResponseMode.NOT_USED);
      data[index] = (byte) (original | 0x10);
      data[checksumIndex] = Checksum.compute(data, 1, data.length - 2);
      pos = encodeBits(data, buf, pos, EncryptionMode.SEND_P_WAVE, AuthMode.NOT_USED,
          ResponseMode.NOT_USED);
    }
    pos = writeAlternating(buf, pos);

    normalize(buf);
    lock.lock();
    try {
      pendingData = buf;
    }
    finally {
      lock.unlock();
    }
    return pos;
  }

  /**
   * preload is only read at loop setup, so a change applies from the next start.
   */
  public final synchronized void setPreload(boolean value) {
    this.preload = value;
  }

  public final boolean isRunning() {
    return running;
  }

  /**
   * Because running turns true only after setup, this guard has no effect until the new thread has
   * its track. 10 is the highest thread priority.
   */
  public final void start() {
    if (!isRunning()) {
      thread = new Thread(new PlaybackTask(this));
      thread.setPriority(10);
      thread.start();
    }
  }

  /**
   * The stream is muted before running clears; playbackLoop restores savedVolume on exit. Waits at
   * most one second for the thread.
   */
  public final void stop() {
    synchronized (this) {
      if (running) {
        VolumeController volumeController = volume;
        if (volumeController != null && volumeController.getVolume() != 0) {
          volumeController.audioManager.setStreamVolume(volumeController.streamType, 0, 0);
        }
        running = false;
      }
      try {
        if (thread.isAlive()) {
          thread.join(1000);
        }
      }
      catch (Exception ex) {
      }
    }
  }
}
