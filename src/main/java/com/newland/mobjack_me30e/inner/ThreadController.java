/*
 * Starts and stops a SampleCollector thread that works with the shared SampleQueue and host. start
 * sets running and resets finished; stop clears running and waits at most 30 ms for the thread to
 * end.
 */
package com.newland.mobjack_me30e.inner;

final class ThreadController implements ReaderControl {
   SampleQueue queue = null;
   boolean running = false;
   boolean finished = false;
   FrameProcessor host = null;
   private Thread thread;

   public ThreadController(FrameProcessor host, SampleQueue sampleQueue) {
      this.queue = sampleQueue;
      this.host = host;
   }

   @Override
   public final void start() {
      if(!this.running) {
         this.running = true;
         this.finished = false;
         this.thread = new Thread(new SampleCollector(this));
         this.thread.start();
      }

   }

   @Override
   public final void stop() {
      try {
         if(this.running) {
            this.running = false;
            thread.join(30L);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
