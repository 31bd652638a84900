/*
 * Turns a buffer of audio samples into Manchester-coded frames. decodeManchester runs
 * decodeManchesterFrom with edge mode 0, and with mode 1 if mode 0 yields no frame. Each pass uses
 * findPreambleCycle to find a run of evenly spaced half-waves, derives bit timing from their
 * average width, then converts edge spacing into bits, packs those bits into parity-checked bytes
 * and checks the frame layout. findCycleStart and checkTailNoise are separate scans that use
 * similar half-wave rules. All methods share the static amplitude thresholds, which are chosen per
 * device model, and the debugEnabled trace switch.
 */
package com.newland.mobjack_me30e.inner;

import android.os.Build;

final class ManchesterDecoder {
   /**
    * Half-waves count only when their peak goes beyond these bounds; the static block raises them
    * to ±10000 for some device models.
    */
   static short highThreshold = 2000;
   static short lowThreshold = -2000;
   /**
    * Accepted half-wave widths in samples, indexed by phase: phase 0 takes 3 to 7 and phase 1
    * takes 14 to 22.
    */
   private static final int[][] waveWidthRanges = new int[][]{{3, 7}, {14, 22}};
   static String deviceModel = null;
   static boolean debugEnabled = false;



   static {
      // Build.MODEL is read once, at class load; a null model, or one that matches none of the
      // tests, keeps ±2000.
      String model = Build.MODEL;
      if(model != null) {
         if(model.startsWith("GT-S5830")) {
            highThreshold = 10000;
            lowThreshold = -10000;
         } else if(model.startsWith("MI-ONE")) {
            highThreshold = 2000;
            lowThreshold = -2000;
         } else if(model.endsWith(" V760")) {
            highThreshold = 10000;
            lowThreshold = -10000;
         }

      }

   }


    // 从末尾向前最多检查 500 个采样点, 连续出现多于 3 个有效波形时返回 -1
    static int checkTailNoise(short[] sampleBuffer, int size) {

        // k counts the samples in the current half-wave and m the run of consecutive qualifying
        // half-waves. The sign of max, the current extremum, gives the polarity. size must be at
        // least 1, because the scan first reads sampleBuffer[size - 1].
        int k = 0;
        int m = 0;
        int index = size - 1;
        short max = sampleBuffer[index];
        int n = 500;
        int rc = size;

        while (index >= 0 && n > 0) {
            if (max >= 0) {
                if (sampleBuffer[index] < 0) {
                    // At a sign change, the finished half-wave qualifies when it lasted 3 to 52
                    // samples and its peak passed the threshold; any other half-wave resets the
                    // run. Zero samples stay with the current half-wave.
                    m = k >= 3 && k <= 52 && max > ManchesterDecoder.highThreshold ? m + 1 : 0;
                    max = sampleBuffer[index];
                    k = 0;
                } else if (max < sampleBuffer[index]) {
                    max = sampleBuffer[index];
                }
            } else if (sampleBuffer[index] > 0) {
                m = k >= 3 && k <= 52 && max < ManchesterDecoder.lowThreshold ? m + 1 : 0;
                max = sampleBuffer[index];
                k = 0;
            } else if (max > sampleBuffer[index]) {
                max = sampleBuffer[index];
            }

            if (m > 3) {
                rc = -1;
                break;
            }

            --n;
            --index;
            ++k;
        }

        // If the 500-sample window or the buffer runs out before the run grows long enough, size
        // is returned unchanged.
        return rc;
    }

   /**
    * Sets the level a half-wave must cross to end. Mode 0 uses zero. Mode 1 uses a quarter of the
    * peak on the far side: a peak of 8000 ends only below -2000, and a peak of -8000 ends only
    * above 2000.
    */
   private static int computeEdgeOffset(short peak, int mode) {
      int offset;
      switch(mode) {
      case 1:
         offset = -peak / 4;
         break;
      default:
         offset = 0;
      }

      return offset;
   }

   /**
    * Derives bit timing from the preamble. For example, totalWidth 110 over waveCount 20 gives
    * cycle 11 and half 5 (integer division happens before rounding), cycleMin 9, cycleMax 15,
    * halfMin 3 and halfMax 7.
    */
   private static CycleInfo buildCycleInfo(int startAt, int totalWidth, int waveCount, int phase) {
      CycleInfo cycleInfo = new CycleInfo();
      cycleInfo.phase = phase;
      cycleInfo.startAt = startAt;
      cycleInfo.cycle = Math.round((float)(totalWidth * 2 / waveCount));
      cycleInfo.half = Math.round((float)(totalWidth / waveCount));
      cycleInfo.cycleMin = (int)Math.ceil((double)(totalWidth * 2) * 0.75D / (double)waveCount);
      cycleInfo.cycleMax = (int)Math.ceil((double)(totalWidth * 2) * 1.3D / (double)waveCount);
      cycleInfo.halfMin = (int)Math.floor((double)totalWidth * 0.7D / (double)waveCount);
      cycleInfo.halfMax = (int)Math.floor((double)totalWidth * 1.4D / (double)waveCount);
      if(debugEnabled) {
         System.out.printf("cycle=%d, min=%d, max=%d, minHalf=%d, maxHalf=%d\n", new Object[]{Integer.valueOf(cycleInfo.cycle), Integer.valueOf(cycleInfo.cycleMin), Integer.valueOf(cycleInfo.cycleMax), Integer.valueOf(cycleInfo.halfMin), Integer.valueOf(cycleInfo.halfMax)});
      }

      return cycleInfo;
   }

   // 查找前导同步波形, 由其平均宽度推算数据的周期参数
   private static CycleInfo findPreambleCycle(short[] samples, int start, int end, int mode, int phase) {
      int index;
      // Each loud sample starts a candidate run. After a failed run, the scan resumes just past
      // the sample where it failed.
      for(; start < end; start = index + 1) {
         if(samples[start] > highThreshold || samples[start] < lowThreshold) {
            short peak = samples[start];
            int waveCount = 0;
            int totalWidth = 0;
            int waveWidth = 0;
            int positiveLimit = 0;
            int negativeLimit = 0;
            // The first half-wave is measured from start, not from a crossing, so it must itself
            // fall within the width range or the run fails at once.
            for(index = start; index < end; ++index) {
               if(peak > 0) {
                  if(samples[index] < computeEdgeOffset(peak, mode)) {
                     if(debugEnabled) {
                        System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", new Object[]{Integer.valueOf(waveWidth), Integer.valueOf(waveCount), Integer.valueOf(index), Short.valueOf(peak)});
                     }

                     // A positive half-wave is accepted only when its width fits the phase range,
                     // its peak passes highThreshold, and the peak exceeds half of the previous
                     // positive peak.
                     if(waveWidth < waveWidthRanges[phase][0] || waveWidth > waveWidthRanges[phase][1] || peak <= highThreshold || peak <= positiveLimit) {
                        // A half-wave too long for the range ends the preamble when it comes after
                        // at least 20 accepted half-waves and has a strong peak; data timing
                        // starts at the middle of that long half-wave.
                        if(waveWidth > waveWidthRanges[phase][1] && waveCount >= 20 && peak > highThreshold) {
                           int dataStart = index - (waveWidth >> 1);
                           if(debugEnabled) {
                              System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", new Object[]{Integer.valueOf(start), Integer.valueOf(dataStart), Integer.valueOf(waveCount)});
                           }

                           return buildCycleInfo(dataStart, totalWidth, waveCount, phase);
                        }

                        if(debugEnabled) {
                           System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", new Object[]{Integer.valueOf(index), Integer.valueOf(waveWidth), Short.valueOf(peak)});
                        }
                        break;
                     }

                     ++waveCount;
                     totalWidth += waveWidth;
                     positiveLimit = peak / 2;
                     if(waveCount > 8000) {
                        if(debugEnabled) {
                           System.out.println("Too Long Pre cycles!");
                        }
                        break;
                     }

                     waveWidth = 0;
                     peak = samples[index];
                  } else if(peak < samples[index]) {
                     peak = samples[index];
                  }
               } else if(samples[index] > computeEdgeOffset(peak, mode)) {
                  if(debugEnabled) {
                     System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", new Object[]{Integer.valueOf(waveWidth), Integer.valueOf(waveCount), Integer.valueOf(index), Short.valueOf(peak)});
                  }

                  if(waveWidth < waveWidthRanges[phase][0] || waveWidth > waveWidthRanges[phase][1] || peak >= lowThreshold || peak >= negativeLimit) {
                     if(waveWidth > waveWidthRanges[phase][1] && waveCount >= 20 && peak < lowThreshold) {
                        int dataStart = index - (waveWidth >> 1);
                        if(debugEnabled) {
                           System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", new Object[]{Integer.valueOf(start), Integer.valueOf(dataStart), Integer.valueOf(waveCount)});
                        }

                        return buildCycleInfo(dataStart, totalWidth, waveCount, phase);
                     }

                     if(debugEnabled) {
                        System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", new Object[]{Integer.valueOf(index), Integer.valueOf(waveWidth), Short.valueOf(peak)});
                     }
                     break;
                  }

                  ++waveCount;
                  totalWidth += waveWidth;
                  negativeLimit = peak / 2;
                  if(waveCount > 8000) {
                     if(debugEnabled) {
                        System.out.println("Too Long Pre cycles!");
                     }
                     break;
                  }

                  waveWidth = 0;
                  peak = samples[index];
               } else if(peak > samples[index]) {
                  peak = samples[index];
               }

               // The crossing sample counts toward the next half-wave: waveWidth is reset to 0 at
               // the crossing and then incremented here.
               ++waveWidth;
            }
         } else {
            index = start;
         }
      }

      return null;
   }

   // 查找连续出现 10 个以上有效波形的起点; 未找到时返回 -1 减去超过阈值的峰值个数
   private static int scanCycleStart(short[] samples, int end, int phase) {
      // Applies the same acceptance rules as findPreambleCycle, but with a zero crossing and no
      // long-half-wave test. peakCount counts every ended half-wave with a strong peak, over all
      // attempts, so 4 such peaks and no run return -5; any miss returns a negative value.
      int start = 0;
      int peakCount = 0;
      int index;
      for(; start < end; start = index + 1) {
         if(samples[start] > highThreshold || samples[start] < lowThreshold) {
            short peak = samples[start];
            int negativeLimit = 0;
            int positiveLimit = 0;
            index = start;
            int waveWidth = 0;
            int waveCount = 0;
            for(; index < end; ++index) {
               if(peak > 0) {
                  if(samples[index] < 0) {
                     if(peak > highThreshold) {
                        ++peakCount;
                     }

                     if(waveWidth < waveWidthRanges[phase][0] || waveWidth > waveWidthRanges[phase][1] || peak <= highThreshold || peak <= positiveLimit) {
                        break;
                     }

                     positiveLimit = peak / 2;
                     peak = samples[index];
                     ++waveCount;
                     waveWidth = 0;
                  } else {
                     if(peak < samples[index]) {
                        peak = samples[index];
                     }

                     // Unlike findPreambleCycle, this scan does not count the crossing sample in
                     // the next half-wave's width.
                     ++waveWidth;
                  }
               } else if(samples[index] > 0) {
                  if(peak < lowThreshold) {
                     ++peakCount;
                  }

                  if(waveWidth < waveWidthRanges[phase][0] || waveWidth > waveWidthRanges[phase][1] || peak >= lowThreshold || peak >= negativeLimit) {
                     break;
                  }

                  negativeLimit = peak / 2;
                  peak = samples[index];
                  ++waveCount;
                  waveWidth = 0;
               } else {
                  if(peak > samples[index]) {
                     peak = samples[index];
                  }

                  ++waveWidth;
               }

               if(waveCount > 10) {
                  return start;
               }
            }
         } else {
            index = start;
         }
      }

      return -1 - peakCount;
   }

   public static int findCycleStart(short[] samples, int end) {
      // Phase 0 is tried first. Any result of 0 or less falls through to phase 1, so a phase 0 run
      // starting at index 0 is replaced by the phase 1 result.
      int start = scanCycleStart(samples, end, 0);
      int result = start;
      if(start <= 0) {
         result = scanCycleStart(samples, end, 1);
      }

      return result;
   }

   public static DecodeResult decodeManchester(short[] samples, int end) {
      // When mode 1 runs, its result replaces mode 0's status completely.
      DecodeResult first = decodeManchesterFrom(samples, end, 0);
      DecodeResult result = first;
      if(first.status != 0) {
         result = decodeManchesterFrom(samples, end, 1);
      }

      return result;
   }

   /**
    * Makes up to 3 passes. Each pass finds a preamble from searchStart, decodes bits until an edge
    * breaks the timing, and validates one frame; the next pass begins 100 samples past where
    * decoding stopped.
    */
   private static DecodeResult decodeManchesterFrom(short[] samples, int end, int mode) {
      int searchStart = 0;
      int phase = 0;
      DecodeResult result = new DecodeResult();
      int loop = 0;

      do {
         if(debugEnabled) {
            System.out.printf("Loop=%d, start At %d and end at %d\n", new Object[]{Integer.valueOf(loop), Integer.valueOf(searchStart), Integer.valueOf(end)});
         }

         CycleInfo cycleInfo = findPreambleCycle(samples, searchStart, end, mode, phase);
         // Phase 1 is tried only while nothing has succeeded and the pass is still on phase 0.
         // Once a preamble is found, its phase is kept for later passes.
         if(cycleInfo == null && result.status != 0 && phase == 0) {
            cycleInfo = findPreambleCycle(samples, searchStart, end, mode, 1);
         }

         if(cycleInfo == null) {
            return result;
         }

         phase = cycleInfo.phase;
         int index = cycleInfo.startAt;
         int cycle = cycleInfo.cycle;
         int half = cycleInfo.half;
         int halfMin = cycleInfo.halfMin;
         int halfMax = cycleInfo.halfMax;
         int cycleMin = cycleInfo.cycleMin;
         int cycleMax = cycleInfo.cycleMax;
         if(debugEnabled) {
            System.out.printf("startAt=%d, cycle=%d(%d~%d), half=%d(%d~%d)\n", new Object[]{Integer.valueOf(index), Integer.valueOf(cycle), Integer.valueOf(cycleMin), Integer.valueOf(cycleMax), Integer.valueOf(half), Integer.valueOf(halfMin), Integer.valueOf(halfMax)});
         }

         byte[] bits = new byte[1600];
         short peak = samples[index];
         // 1: 等待半周期, 2: 等待整周期
         int state = 1;
         // The first edge is exempt from the amplitude check; peak tracking begins at startAt, in
         // the middle of a half-wave.
         boolean firstEdge = true;
         int waveWidth = 0;
         int bitCount = 0;
         for(; index < end; ++index) {
            // 1: 上升沿, 2: 下降沿
            int edge;
            if(peak >= 0) {
               if(samples[index] >= computeEdgeOffset(peak, mode)) {
                  if(peak < samples[index]) {
                     peak = samples[index];
                  }

                  ++waveWidth;
                  continue;
               }

               // An edge sooner than halfMin or later than cycleMax, or one that follows a
               // half-wave weaker than the threshold, ends decoding for this frame.
               if(waveWidth < halfMin || waveWidth > cycleMax || peak < highThreshold && !firstEdge) {
                  if(debugEnabled) {
                     System.out.printf("\u65e0\u6548\u4e0b\u964d\u8fb9\u6cbf, index=%d, waveWidth=%d\n", new Object[]{Integer.valueOf(index), Integer.valueOf(waveWidth)});
                  }
                  break;
               }

               // Wherever a bit is taken, a falling edge gives bit 1 and a rising edge gives bit
               // 0.
               edge = 2;
            } else {
               if(samples[index] <= computeEdgeOffset(peak, mode)) {
                  if(peak > samples[index]) {
                     peak = samples[index];
                  }

                  ++waveWidth;
                  continue;
               }

               if(waveWidth < halfMin || waveWidth > cycleMax || peak > lowThreshold && !firstEdge) {
                  if(debugEnabled) {
                     System.out.printf("\u65e0\u6548\u4e0a\u5347\u8fb9\u6cbf, index=%d, waveWidth=%d\n", new Object[]{Integer.valueOf(index), Integer.valueOf(waveWidth)});
                  }
                  break;
               }

               edge = 1;
            }

            if(debugEnabled) {
               System.out.printf("status=%d, waveWidth=%d, index=%d\n", new Object[]{Integer.valueOf(state), Integer.valueOf(waveWidth), Integer.valueOf(index)});
            }

            int nextBitCount;
            // In state 1 the edge must come about half a cycle after the last edge, and it marks a
            // bit centre. In state 2, a gap of half width is a cell-boundary edge that yields no
            // bit and returns to state 1, while a gap of a full cycle is the next bit centre. For
            // example, half-falling, cycle-rising, half-falling, half-rising gives bits 1, 0, 0.
            if(state == 1) {
               if(waveWidth < halfMin || waveWidth > halfMax + 1) {
                  if(debugEnabled) {
                     System.out.printf("WAITING_HALF, index=%d, waveWidth=%d\n", new Object[]{Integer.valueOf(index), Integer.valueOf(waveWidth)});
                  }
                  break;
               }

               nextBitCount = bitCount + 1;
               if(edge == 1) {
                  bits[bitCount] = 0;
               } else {
                  bits[bitCount] = 1;
               }

               if(nextBitCount >= 1600) {
                  if(debugEnabled) {
                     System.out.printf("Buffer Overflow\n");
                  }
                  bitCount = nextBitCount;
                  break;
               }

               state = 2;
            } else if(state != 2) {
               nextBitCount = bitCount;
            } else {
               // Picks whichever nominal width is nearer. With half 5 and cycle 11, a width of 8
               // ties at 3 each and counts as a full cycle.
               boolean isHalf = Math.abs(waveWidth - half) < Math.abs(waveWidth - cycle);
               if(waveWidth < halfMin || waveWidth > cycleMax + 2) {
                  if(debugEnabled) {
                     System.out.printf("WAITING_CYCLE, index=%d, waveWidth=%d\n", new Object[]{Integer.valueOf(index), Integer.valueOf(waveWidth)});
                  }
                  break;
               }

               if(isHalf) {
                  state = 1;
                  nextBitCount = bitCount;
               } else {
                  nextBitCount = bitCount + 1;
                  if(edge == 1) {
                     bits[bitCount] = 0;
                  } else {
                     bits[bitCount] = 1;
                  }

                  if(nextBitCount >= 1600) {
                     if(debugEnabled) {
                        System.out.printf("Buffer Overflow\n");
                     }
                     bitCount = nextBitCount;
                     break;
                  }

                  state = 2;
               }
            }

            waveWidth = 1;
            peak = samples[index];
            bitCount = nextBitCount;
            firstEdge = false;
         }

         if(debugEnabled) {
            System.out.printf("end at %d\n", new Object[]{Integer.valueOf(index)});

            for(int i = 0; i < bitCount; ++i) {
               System.out.printf("%d", new Object[]{Byte.valueOf(bits[i])});
            }

            System.out.println();
         }

         int framePhase = cycleInfo.phase;
         // 每个字节由 8 个数据位和 1 个校验位组成
         int byteCount = (bitCount - 5) / 9;
         // Bits are split into 9-bit groups after dropping 5. For example, 50 bits give (50 - 5) /
         // 9 = 5 bytes, and the leftover bits are ignored.
         byte[] frame = new byte[byteCount];
         int errorCount = 0;
         int length = 0;
         // 32 or fewer bits report -3.
         if(bitCount <= 32) {
            result.setStatusIfEmpty(-3);
         } else {
            boolean inverted = false;
            int ones = 0;
            int mask = 128;
            int byteIndex = 0;

            for(int bit = 0; bit < bitCount && byteIndex < byteCount; ++bit) {
               // When mask reaches 0, 8 data bits have been read, most significant first. The
               // current bit is then the parity bit, which is expected to equal the count of ones
               // mod 2.
               if(mask == 0) {
                  // 首字节为 0x5A 且校验不符时, 说明整体极性相反
                  if(byteIndex == 0 && frame[0] == 90 && bits[bit] != ones % 2) {
                     inverted = true;
                  }

                  int parity = ones % 2;
                  // 0x5A XOR 0xFF is 0xA5, so an inverted stream turns back into the 0xA5 header.
                  // Inverting 8 bits leaves their parity unchanged, so only the expected parity
                  // bit is flipped.
                  if(inverted) {
                     parity ^= 1;
                     frame[byteIndex] = (byte)(frame[byteIndex] ^ 255);
                  }

                  if(bits[bit] != parity) {
                     ++errorCount;
                  }

                  // The big-endian length in bytes 1 and 2 is taken only if no parity error has
                  // occurred so far; otherwise length stays 0.
                  if(byteIndex == 2 && errorCount == 0) {
                     length = (frame[1] & 255) << 8 | frame[2] & 255;
                  }

                  mask = 128;
                  ++byteIndex;
                  ones = 0;
               } else {
                  if(bits[bit] == 1) {
                     frame[byteIndex] = (byte)(frame[byteIndex] | mask);
                     ++ones;
                  }

                  mask >>= 1;
               }
            }

            if(debugEnabled) {
               for(int i = 0; i < frame.length; ++i) {
                  System.out.printf("%02X", new Object[]{Byte.valueOf(frame[i])});
               }

               System.out.println();
               System.out.printf("\nCheck Error Bytes:%d\n", new Object[]{Integer.valueOf(errorCount)});
            }

            // 帧格式: 0xA5, 2 字节长度, 数据, 校验, 0x5A
            if(frame.length < 3) {
               // Codes: -3 means too few bytes or a bad header, -4 a length or trailer mismatch,
               // and -2 a parity or checksum error. None of them replaces a status set by an
               // earlier success.
               result.setStatusIfEmpty(-3);
            } else if(frame[0] != -91) {
               result.setStatusIfEmpty(-3);
            } else if(frame.length - 5 < length) {
               result.setStatusIfEmpty(-4);
            } else if(frame[length + 4] != 90) {
               result.setStatusIfEmpty(-4);
            } else if(errorCount > 0) {
               result.setStatusIfEmpty(-2);
            } else if(ByteChecksum.compute(frame, length + 3) != frame[length + 3]) {
               result.setStatusIfEmpty(-2);
            } else {
               if(result.frames.size() == 0) {
                  result.phase = framePhase;
               }

               result.frames.add(frame);
               result.status = 0;
            }
         }

         if(debugEnabled) {
            String outcome;
            if(result.status == 0) {
               outcome = "Success";
            } else {
               outcome = "Error";
            }

            System.out.printf("ProcessManchesterResult %s\n", new Object[]{outcome});
         }

         ++loop;
         // Passes continue after a success, collecting up to 3 frames. They stop once searchStart
         // is within 1000 samples of end; a pass that ran to end puts searchStart past end, which
         // also stops them.
         searchStart = index + 100;
      } while(loop < 3 && searchStart > 0 && searchStart < end - 1000);

      return result;
   }
}
