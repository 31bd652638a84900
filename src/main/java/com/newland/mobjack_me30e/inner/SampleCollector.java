/*
 * Runs while its AudioDecoder is running, pulling a sample chunk from the decoder's queue every 50
 * ms. Until finished is set, it keeps at most the previous chunk plus the current one while
 * SignalAnalyzer.findStart looks for a start. After that it appends chunks to one 55000-sample
 * buffer, and on a found end or past 52795 samples it decodes, passes the frame to
 * host.processFrame or reports DECODE_UNKNOWN_ERROR, and restarts. On exit it calls
 * AudioDecoder.access$2700.
 */
package com.newland.mobjack_me30e.inner;

import com.fenvetix.cswiper6.CSwiperController;

class SampleCollector implements Runnable {
    final AudioDecoder source;

    SampleCollector(AudioDecoder controller) {
        this.source = controller;
    }

    @Override
    public void run() {
        int lastLevel = 0;
        int offset = 0;
        // Chunks are copied before the size check, so with offset at most 52795 a chunk fits only
        // if it holds 2205 samples or fewer; a larger one throws and the outer catch drops it.
        short[] data = new short[55000];
        while (this.source.running) {
            try {
                Thread.sleep(50);
                short[] misc = this.source.queue.readSamples();
                if (misc != null) {
                    // Wait for the start of a signal before collecting samples
                    if (!this.source.finished) {
                        int level = SignalAnalyzer.findStart(misc, misc.length);
                        if (level >= 0) {
                            // A start above 200 discards the previous chunk; for a start from 0 to
                            // 200 the offset left by that chunk is kept, so the current chunk is
                            // appended after it.
                            if (level > 200) {
                                offset = 0;
                            }
                            this.source.finished = true;
                        } else if (lastLevel < level) {
                            lastLevel = level;
                            offset = 0;
                        } else {
                            if (level >= -3 && lastLevel < -50) {
                                offset = 0;
                                System.out.println("Perheps DATA");
                            }
                            if (level >= -3) {
                                lastLevel = 0;
                                offset = 0;
                            } else {
                                offset = 0;
                            }
                        }
                    }
                    System.arraycopy(misc, 0, data, offset, misc.length);
                    offset += misc.length;
                    // Decode once the signal ends or the buffer is nearly full
                    if (this.source.finished
                            && (SignalAnalyzer.findEnd(misc, misc.length) > 0 || offset > 52795)) {
                        try {
                            // Decode exceptions are only printed; the reset below still runs, so
                            // the next signal starts from an empty buffer.
                            DecodedFrame frame = SignalAnalyzer.decode(data, offset);
                            if (frame != null) {
                                this.source.host.processFrame(frame);
                            } else {
                                this.source.host.notifyDecodeResult(CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        this.source.finished = false;
                        offset = 0;
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        AudioDecoder.access$2700(this.source);
    }
}
