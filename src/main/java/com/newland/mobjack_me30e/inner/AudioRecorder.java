/*
 * Captures microphone audio for the decoder. start launches a RecordTask on a new thread, and that
 * task reads and writes this object's recording flag, audioRecord and host, and pushes frames into
 * the shared SampleQueue after cleaning them with smoothSamples. The constructor builds a
 * directory path from external storage and the host context's package name.
 */
package com.newland.mobjack_me30e.inner;

import android.media.AudioRecord;
import android.os.Environment;

final class AudioRecorder {
   Thread recordThread = null;
   final int sampleRate = 44100;
   boolean recording = false;
   SampleQueue queue = null;
   FrameProcessor host = null;
   private String saveDir = null;
   AudioRecord audioRecord = null;

   public AudioRecorder(FrameProcessor host, SampleQueue sampleQueue) {
      this.queue = sampleQueue;
      this.host = host;
      String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
      this.saveDir = storagePath + "/Android/data/" + this.host.context.getPackageName() + "/files";
   }

   // 去除过零处单个采样点(3)或两个采样点(4)宽的毛刺
   static void smoothSamples(short[] samples, int windowSize) {
      int i;
      if(windowSize >= 3) {
         if(windowSize == 3) {
            // The bounds assume a 2209-sample buffer: i stops at 2207, so samples[i + 1] reaches
            // index 2208. For example -100, 50, -80 turns the 50 into -90, and the extra ++i skips
            // the neighbour just used.
            for(i = 1; i < 2208; ++i) {
               if(samples[i - 1] < 0 && samples[i] > 0 && samples[i + 1] <= 0) {
                  samples[i] = (short)((samples[i - 1] + samples[i + 1]) / 2);
                  ++i;
               } else if(samples[i - 1] > 0 && samples[i] < 0 && samples[i + 1] >= 0) {
                  samples[i] = (short)((samples[i - 1] + samples[i + 1]) / 2);
                  ++i;
               }
            }
         } else if(windowSize == 4) {
            // Two-sample spike case: -100, 30, 40, -60 sets both middle samples to -80. i stops at
            // 2206, so samples[i + 2] stays within index 2208.
            for(i = 1; i < 2207; ++i) {
               if(samples[i - 1] < 0 && samples[i] > 0 && samples[i + 1] > 0 && samples[i + 2] <= 0) {
                  samples[i] = (short)((samples[i - 1] + samples[i + 2]) / 2);
                  samples[i + 1] = samples[i];
                  ++i;
                  ++i;
               } else if(samples[i - 1] > 0 && samples[i] < 0 && samples[i + 1] < 0 && samples[i + 2] > 0) {
                  samples[i] = (short)((samples[i - 1] + samples[i + 2]) / 2);
                  samples[i + 1] = samples[i];
                  ++i;
                  ++i;
               }
            }
         }
      }

   }

   public final void start() {
      if(!this.recording) {
         RecordTask task = new RecordTask(this);
         this.recordThread = new Thread(task);
         this.recordThread.setPriority(5);
         this.recordThread.start();
      }

   }
}
