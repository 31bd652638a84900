/*
 * Recording loop behind AudioRecorder. It opens a mono, 16-bit, 44100 Hz microphone AudioRecord,
 * reads 2205-sample chunks, smooths them and queues them until the recorder's recording flag is
 * cleared, and it reports init or read failures to the host.
 */
package com.newland.mobjack_me30e.inner;

import android.media.AudioRecord;

class RecordTask implements Runnable {
   final AudioRecorder recorder;

   RecordTask(AudioRecorder recorder) {
      this.recorder = recorder;
   }

   @Override
   public void run() {
      this.recorder.recording = true;

      try {
         // 16 is CHANNEL_IN_MONO and 2 is ENCODING_PCM_16BIT. The floor of 8820 bytes is 4410
         // samples, 0.1 s at 44100 Hz, and the size is then doubled.
         int bufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
         if(bufferSize < 8820) {
            bufferSize = 8820;
         }

         bufferSize <<= 1;
         // 初始化音频记录对象
         if(this.recorder.audioRecord != null && this.recorder.audioRecord.getState() != 0) {
            this.recorder.audioRecord.release();
         }

         // Source 1 is the microphone. The state is then polled up to 5 times, 50 ms apart, for
         // STATE_INITIALIZED (1).
         this.recorder.audioRecord = new AudioRecord(1, 44100, 16, 2, bufferSize);
         // 等待初始化完毕
         for(int retry = 0; retry < 5; ++retry) {
            if(this.recorder.audioRecord.getState() == 1) {
               break;
            }

            try {
               Thread.sleep(50L);
            } catch (Exception e) {
               ;
            }
         }

         if(this.recorder.audioRecord.getState() != 1) {
            this.recorder.host.onSwipeResult(StatusCode.RECORDER_INIT_FAILED);
            return;
         }

         // 开始记录音频
         this.recorder.audioRecord.startRecording();
         // 上一帧末尾的 4 个采样点
         short[] tail = new short[4];
         // 处理缓冲区: 前 4 位为上一帧末尾, 其后为本次读取的数据
         short[] buffer = new short[2209];
         int idleCount = 0;

         // 检测是否还需要录音
         while(this.recorder.recording) {
            Thread.sleep(5L);
            // 连续多次未读取到音频数据时上报错误
            if(this.recorder.audioRecord.read(buffer, 4, 2205) <= 0) {
               ++idleCount;
               if(idleCount > 5) {
                  this.recorder.host.onSwipeResult(StatusCode.RECORD_READ_FAILED);
               }
               continue;
            }

            // Each queued frame is the 4 held-back samples plus the first 2201 new ones, and the
            // last 4 are held for the next frame. This keeps the stream continuous and lets
            // smoothing look past a frame's end; the first frame starts with 4 zeros.
            System.arraycopy(tail, 0, buffer, 0, 4);
            AudioRecorder.smoothSamples(buffer, 3);
            AudioRecorder.smoothSamples(buffer, 4);
            short[] frame = new short[2205];
            System.arraycopy(buffer, 0, frame, 0, 2205);
            System.arraycopy(buffer, 2205, tail, 0, 4);
            // The whole backlog is dropped, not just the oldest frames.
            if(this.recorder.queue.size() > 50) {
               System.out.println("Incoming Queue full!, Clear It!\n");
               this.recorder.queue.clear();
            }

            this.recorder.queue.add(frame);
            Thread.sleep(10L);
            idleCount = 0;
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if(this.recorder.audioRecord != null) {
            try {
               // 3 is RECORDSTATE_RECORDING; release runs either way.
               if(this.recorder.audioRecord.getRecordingState() == 3) {
                  this.recorder.audioRecord.stop();
               }
            } catch (Exception e) {
               System.err.println("unexcept recorder status!");
               e.printStackTrace();
            }

            this.recorder.audioRecord.release();
         }

      }

   }
}
