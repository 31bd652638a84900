/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz on a background thread and hands it to a
 * shared AudioQueue in blocks of 2205 samples, 50 ms each. captureLoop owns the AudioRecord from
 * creation to release and loops until running is cleared, smoothing each block with filterSamples
 * before queuing it. Recorder initialisation and read failures are reported through
 * SwipeHandler.onError.
 */
package com.newland.mobjack.inner;

import android.media.AudioRecord;
import android.os.Environment;

final class AudioCapture
{
  final int sampleRate = 44100;
  Thread thread;
  boolean running = false;
  private String recordDir = null;
  AudioRecord recorder = null;
  AudioQueue queue;
  SwipeHandler session;

  public AudioCapture(SwipeHandler controller, AudioQueue audioQueue) {
    queue = audioQueue;
    session = controller;

    recordDir = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath())
        .append("/Android/data/").append(session.context.getPackageName()).append("/files").toString();
  }

  static void captureLoop(AudioCapture capture) {
    capture.running = true;
    try {
      int minBufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
      // At least 8820 bytes, which is 0.1 s of mono 16-bit audio, and then doubled; e.g. a minimum
      // of 4096 gives 17640 bytes.
      int bufferSize = (minBufferSize < 8820 ? 8820 : minBufferSize) << 1;
      if (capture.recorder != null && capture.recorder.getState() != 0) {
        capture.recorder.release();
      }
      // Source 1 is MIC, 16 is CHANNEL_IN_MONO and 2 is ENCODING_PCM_16BIT; state 1 checked below
      // is STATE_INITIALIZED.
      capture.recorder = new AudioRecord(1, 44100, 16, 2, bufferSize);
      for (int i = 0; i < 5 && capture.recorder.getState() != 1; i++) {
        try {
          Thread.sleep(50L);
        } catch (Exception e) {}
      }
      if (capture.recorder.getState() != 1) {
        capture.session.onError(PlaybackEvent.RECORDER_INIT_FAILED);
        return;
      }
      capture.recorder.startRecording();
      // the last 4 samples of each read are carried to the front of the next buffer
      short[] tail = new short[4];
      short[] buffer = new short[2209];
      int failedReads = 0;
      while (capture.running) {
        Thread.sleep(5L);
        // Fresh samples land at index 4 to 2208, after the four slots that then receive the
        // carried tail.
        if (capture.recorder.read(buffer, 4, 2205) <= 0) {
          if (++failedReads > 5) {
            capture.session.onError(PlaybackEvent.RECORDER_READ_FAILED);
          }
          continue;
        }
        System.arraycopy(tail, 0, buffer, 0, 4);
        // The carried tail lets a spike that straddles two blocks be smoothed, at the cost of
        // output lagging input by four samples.
        filterSamples(buffer, 3);
        filterSamples(buffer, 4);
        short[] samples = new short[2205];
        System.arraycopy(buffer, 0, samples, 0, 2205);
        System.arraycopy(buffer, 2205, tail, 0, 4);
        // A backlog of more than 50 blocks is dropped whole rather than left to grow.
        if (capture.queue.size() > 50) {
          System.out.println("Incoming Queue full!, Clear It!\n");
          capture.queue.clear();
        }
        capture.queue.put(samples);
        Thread.sleep(10L);
        failedReads = 0;
      }
      return;
    } catch (Exception e) {
      e.printStackTrace();
      return;
    } finally {
      // Stops only while recording (state 3), then always releases the recorder.
      if (capture.recorder != null) {
        try {
          if (capture.recorder.getRecordingState() == 3) {
            capture.recorder.stop();
          }
        } catch (Exception e) {
          System.err.println("unexcept recorder status!");
          e.printStackTrace();
        }
        capture.recorder.release();
      }
    }
  }

  /**
   * Smooths zero-crossing spikes in place; n of 3 handles one-sample spikes, 4 handles two-sample
   * spikes, and other values change nothing.
   */
  static void filterSamples(short[] buffer, int n)
  {
    if (n < 3) return;

    if (n == 3) {
      // A positive sample between a negative one and a non-positive one, or the mirror case,
      // becomes the neighbours' average and the next index is skipped; e.g. -100, 50, -60 becomes
      // -100, -80, -60.
      for (int i = 1; i < 2208; ++i) {
        if ((buffer[(i - 1)] < 0) && (buffer[i] > 0) && (buffer[(i + 1)] <= 0)) {
          buffer[i] = (short)((buffer[(i - 1)] + buffer[(i + 1)]) / 2);
          i=i+1;
        }
        else if ((buffer[(i - 1)] > 0) && (buffer[i] < 0) && (buffer[(i + 1)] >= 0)) {
          buffer[i] = (short)((buffer[(i - 1)] + buffer[(i + 1)]) / 2);
          i=i+1;
        }
      }
      return;
    } else if (n == 4) {
      // Two same-signed samples between opposite-signed neighbours both take the outer neighbours'
      // average; e.g. -100, 30, 40, -20 becomes -100, -60, -60, -20.
      for (int i = 1; i < 2207; ++i) {
        if ((buffer[(i - 1)] < 0) && (buffer[i] > 0) && (buffer[(i + 1)] > 0) &&
          (buffer[(i + 2)] <= 0)) {
          buffer[i] = (short)((buffer[(i - 1)] + buffer[(i + 2)]) / 2);
          buffer[(i + 1)] = buffer[i];
          i =i+2;
        }
        else if ((buffer[(i - 1)] <= 0) || (buffer[i] >= 0) || (buffer[(i + 1)] >= 0) ||
          (buffer[(i + 2)] <= 0)) continue;
        else {
          buffer[i] = (short)((buffer[(i - 1)] + buffer[(i + 2)]) / 2);
          buffer[(i + 1)] = buffer[i];
          i=i+2;
        }
      }
    }
  }

  public final void start() {
    if (!running) {
      thread = new Thread(new AudioCaptureTask(this));

      thread.setPriority(5);
      thread.start();
    }
  }
}
