/*
 * Finds and decodes frames in the 16-bit samples from n up to off. Each pass asks findPeriod for a
 * mode, looks for a header of evenly sized half-cycles, takes their average as the reference
 * period, and then reads one bit from the length of each full cycle after it. Frames that decode
 * with status 0 compete on how many periods came within one sample of their ideal length, and the
 * best one is returned. The search continues from where the last frame stopped until no header or
 * period is left.
 */
package com.newland.mobjack;

/**
 * Decodes the audio samples.
 */
final class WaveDecoder extends WaveDecoderBase {

  /**
   * For a header of grp half-cycles spanning i samples, e.g. i = 200 and grp = 20: full period 20
   * (limits 15 to 26) and half period 10 (7 to 14). The half period uses integer division before
   * rounding, so i = 205 still gives 10.
   */
  private static DecodeParams buildParams(int n, int i, int grp, int mode) {
    DecodeParams rs = new DecodeParams();
    rs.start = n;
    rs.mode = mode;

    rs.fullPeriod = (int) Math.round(2.0 * i / grp);
    rs.minFullPeriod = (int) Math.ceil(0.75 * 2 * i / grp);
    rs.maxFullPeriod = (int) Math.ceil(1.3 * 2 * i / grp);
    rs.halfPeriod = Math.round(i / grp);
    rs.minHalfPeriod = (int) Math.floor(0.7 * i / grp);
    rs.maxHalfPeriod = (int) Math.floor(1.4 * i / grp);
    return rs;
  }

  public static DecodeResult decode(short[] pcm, int n, int off) {
    DecodeResult best = new DecodeResult(-1);
    int bestMode = -1;
    int bestCount = -1;

    while (n < off) {
      // Searching for wave header.
      DecodeParams headerInfo = null;
      PeriodInfo grp = findPeriod(pcm, n, off);
      // A negative period means no usable signal remains.
      if (grp.period < 0) {
        break;
      }
      int mode = grp.mode;
      while (true) {
        if (n >= off)
          break;
        // A sample beyond either threshold opens a candidate; runs of same-sign samples are then
        // measured as half-cycles.
        if (pcm[n] > threshold || pcm[n] < negativeThreshold) {
          int posLimit = 0;
          int negLimit = 0;
          int totalWidth = 0;
          short peak = pcm[n];
          int width = 0;
          int halfCycles = 0;
          while (n < off) {
            if (peak == 0) {
              if (pcm[n] != 0) {
                peak = pcm[n];
                width++;
              }
            }
            else if (peak > 0) {
              if (pcm[n] > 0) {
                if (peak < pcm[n]) {
                  peak = pcm[n];
                }
                width++;
              }
              else {
                // A half-cycle counts only if its width is inside this mode's range and its peak
                // passes the threshold and exceeds half the previous same-sign peak. A half-cycle
                // narrower than the range after at least 20 good ones marks the header's end, and
                // data starts where it began. Any other failure drops the candidate.
                if (width < modeRanges[mode][0] || width > modeRanges[mode][1] || peak <= threshold || peak <= posLimit) {
                  if (width < modeRanges[mode][0] && halfCycles >= 10 * 2 && peak > threshold) {
                    headerInfo = buildParams(n - width, totalWidth, halfCycles, mode);
                  }
                  break;
                }
                halfCycles++;
                totalWidth += width;
                posLimit = peak / 2;
                // Over 240 half-cycles abandons the candidate.
                if (halfCycles > 20 * 6 * 2)
                  break;

                width = 1;
                peak = pcm[n];
              }
            }
            else if (pcm[n] < 0) {
              if (peak > pcm[n]) {
                peak = pcm[n];
              }
              width++;
            }
            else {
              if (width < modeRanges[mode][0] || width > modeRanges[mode][1] || peak >= negativeThreshold || peak >= negLimit) {
                if (width < modeRanges[mode][0] && halfCycles >= 10 * 2 && peak < negativeThreshold) {
                  headerInfo = buildParams(n - width, totalWidth, halfCycles, mode);
                }
                break;
              }
              halfCycles++;
              totalWidth += width;
              negLimit = peak / 2;
              if (halfCycles > 20 * 6 * 2)
                break;

              width = 1;
              peak = pcm[n];
            }

            n++;
          }
        }

        if (headerInfo != null) {
          break;
        }

        // After a failed candidate the search resumes one sample later.
        n++;
      }

      // 解码数据
      if (headerInfo != null) {
        n = headerInfo.start;

        int deference = 0;
        int halfCount = 0;
        short peak = pcm[n];
        int bit = 0;
        int grpNo = 0;
        // Room for 3200 bits; filling it ends the frame.
        byte[] data = new byte[20 * 10 * 2 * 8];
        DecodeResult frame = new DecodeResult(-1);

        for (; n < off; n++) {
          if (peak == 0) {
            if (pcm[n] != 0) {
              peak = pcm[n];
              deference++;
            }
            continue;
          }

          if (peak > 0) {
            if (pcm[n] > 0) {
              if (peak < pcm[n]) {
                peak = pcm[n];
              }
              deference++;
              continue;
            }
            // A half-cycle whose peak never passed the threshold ends the frame.
            if (peak <= threshold)
              break;
            halfCount++;
          }
          else {
            if (pcm[n] < 0) {
              if (peak > pcm[n]) {
                peak = pcm[n];
              }
              deference++;
              continue;
            }
            if (peak >= negativeThreshold)
              break;
            halfCount++;
          }

          // A bit is judged on every full period.
          if (halfCount % 2 == 0) {
            // Mode 1 with fullPeriod 20: 17 to 23 samples read as 0, 12 to 16 as 1, and anything
            // else ends the frame. grpNo counts periods within one sample of 20 or 14 and works as
            // a quality score.
            if (headerInfo.mode == 1) {
              if (deference >= headerInfo.fullPeriod - 3.0F && deference <= headerInfo.fullPeriod + 3.0F) {
                data[bit++] = 0;
                if (deference >= headerInfo.fullPeriod - 1.0F && deference <= headerInfo.fullPeriod + 1.0F) {
                  grpNo++;
                }
              }
              else if (deference >= headerInfo.fullPeriod - 6.0F - 2.0F && deference <= headerInfo.fullPeriod - 6.0F + 2.0F) {
                data[bit++] = 1;
                if (deference >= headerInfo.fullPeriod - 6.0F - 1.0F && deference <= headerInfo.fullPeriod - 6.0F + 1.0F) {
                  grpNo++;
                }
              }
              else
                break;

              if (bit >= 20 * 10 * 2 * 8)
                break;
              // Restarts at 1 because the sample that closed the period already belongs to the
              // next one.
              deference = 1;
            }
            else if (headerInfo.mode == 3) {
              // Mode 3 windows are wider; e.g. fullPeriod 40 reads 33 to 47 as 0 and 20 to 32 as
              // 1.
              if (deference >= headerInfo.fullPeriod - 7.0F && deference <= headerInfo.fullPeriod + 7.0F) {
                data[bit++] = 0;
                if (deference >= headerInfo.fullPeriod - 1.0F && deference <= headerInfo.fullPeriod + 1.0F) {
                  grpNo++;
                }
              }
              else if (deference >= headerInfo.fullPeriod - 14.0F - 6.0F && deference <= headerInfo.fullPeriod - 14.0F + 6.0F) {
                data[bit++] = 1;
                if (deference >= headerInfo.fullPeriod - 14.0F - 1.0F && deference <= headerInfo.fullPeriod - 14.0F + 1.0F) {
                  grpNo++;
                }
              }
              else
                break;

              if (bit >= 20 * 10 * 2 * 8)
                break;

              deference = 1;
            }
          }

          peak = pcm[n];
        }

        // Until a frame yields status 0, each candidate is decoded into best itself. After that, a
        // frame replaces it only with more near-exact periods, or with the same count and a lower
        // mode number.
        if (bestCount < 0) {
          appendBits(best, data, bit, headerInfo.mode);
          if (best.getStatus() == 0) {
            bestMode = headerInfo.mode;
            bestCount = grpNo;
          }
        }
        else {
          appendBits(frame, data, bit, headerInfo.mode);
          if (frame.getStatus() == 0) {
            if (grpNo > bestCount) {
              best = frame;
              bestMode = headerInfo.mode;
              bestCount = grpNo;
            }
            else if (grpNo == bestCount && headerInfo.mode < bestMode) {
              best = frame;
              bestMode = headerInfo.mode;
              bestCount = grpNo;
            }
          }
        }
      }
      else {
        break;
      }
    }

    return best;
  }
}
