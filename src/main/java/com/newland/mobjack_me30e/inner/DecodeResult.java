/*
 * Collects the frames decoded from one buffer, a status that starts at -1, and the phase of the
 * first frame; setStatusIfEmpty records an error only while no frame has succeeded.
 */
package com.newland.mobjack_me30e.inner;

import java.util.ArrayList;

final class DecodeResult {
   int status = -1;
   int phase = 0;
   ArrayList frames;

   DecodeResult() {
      this.frames = new ArrayList(3);
   }

   final void setStatusIfEmpty(int status) {
      if(this.frames.size() <= 0) {
         this.status = status;
      }

   }
}
