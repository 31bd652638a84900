/*
 * Turns decoded reader frames into MobileCSwiper state changes and Runnables posted on its own
 * Handler. processFrame walks each packet and dispatches on the type byte: acknowledgements start
 * recording or finish, reader-id frames start a swipe or PIN request, card and result frames fill
 * cardInfo or resultData, and status frames pass through onSwipeResult. Timeouts are armed by
 * action code through scheduleAction on controller.taskState or controller.commandTimer.
 * HeadsetMonitorTask maps due codes back onto onSessionTimeout, onConnectTimeout, abortSwipe,
 * onSwipeResult and retryOnIdle. cStatus, cdvmResult, cardInfo, resultData and strTrack are
 * written here and read by the controller tasks posted afterwards.
 */
package com.newland.mobjack_me30e.inner;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.fenvetix.cswiper6.CSwiperController$CSwiperControllerState;
import com.fenvetix.cswiper6.CSwiperController$DecodeResult;

final class FrameProcessor {
    /**
     * Mapped status left for clearInfoTask to read; set just before that task is posted.
     */
    StatusCode cStatus;
    CardInfo cardInfo;
    CSwiperController$DecodeResult cdvmResult;
    final MobileCSwiper controller;
    Context ctx;
    int dataLength;
    Handler handler;
    /**
     * Set once a reader-id frame has been parsed; from then on onConnectTimeout stops replaying
     * probe frames.
     */
    boolean hasData;
    byte[] lastFrame;
    boolean lastFrameRetry;
    int lastFrameRetryCount;
    ResultData resultData;
    boolean retryflag;
    int retrycount;
    /**
     * Reader id from the last reader-id frame; it stays empty until one arrives, which
     * notifyDecodeResult checks.
     */
    String strTrack;

    /**
     * Runs when no reader answered in time: stops the swiper and, if detection is enabled, posts
     * probeTask to look for the reader again.
     */
    public final void onSessionTimeout() {
        this.controller.stopCSwiper();
        MobileCSwiper mobileCSwiper = this.controller;
        if (mobileCSwiper.enableDetectCSwiper) {
            this.handler.post(mobileCSwiper.probeTask);
        }
    }

    public final void abortSwipe() {
        this.controller.stopCSwiper();
        this.handler.post(this.controller.idleTask);
    }

    /**
     * Swipe connections (connType 0 or 1) drop the previous card and arm action 2 for 45 s; PIN
     * connections (connType 2) drop the previous result and arm action 4. Any other connType posts
     * nothing and arms no timer.
     */
    public final void startRecording() {
        MobileCSwiper mobileCSwiper = this.controller;
        mobileCSwiper.readerstate = 1;
        mobileCSwiper.cswipctrlstate = CSwiperController$CSwiperControllerState.STATE_RECORDING;
        if (mobileCSwiper.connType == 0 || this.controller.connType == 1) {
            this.cardInfo = null;
            this.handler.post(this.controller.pollTask);
            this.controller.taskState.scheduleAction(2, 45000L);
        } else if (this.controller.connType == 2) {
            this.resultData = null;
            this.handler.post(this.controller.pinTask);
            this.controller.taskState.scheduleAction(4, 45000L);
        }
    }

    /**
     * Replays controller.lastFrame while retryflag is set, rearming action 5 after 1.5 s each
     * time; with retrycount 0 and then 1 it replays twice, and the third due timeout clears the
     * retry state and aborts.
     */
    public final void retryOnIdle() {
        if (!this.retryflag) {
            return;
        }
        if (this.retrycount < 2) {
            this.controller.signalPlayer.play(this.controller.lastFrame);
            this.controller.commandTimer.scheduleAction(5, 1500L);
            this.retrycount++;
            return;
        }
        this.retryflag = false;
        this.retrycount = 0;
        abortSwipe();
    }

    /**
     * Normalises the reader status before posting clearInfoTask: null becomes -1 and -3 passes
     * through unchanged. Values above -4 (e.g. 0 or 5) become -2. Lower values become -3 or -1,
     * depending on whether the code looked up for that value has an empty name.
     */
    public final void onSwipeResult(StatusCode result) {
        this.controller.stopCSwiper();
        if (result == null) {
            result = new StatusCode(-1, "");
        } else if (result.val != -3) {
            // a copy takes the mapped code, so the shared status constant keeps its own
            result = new StatusCode(result.val, result.name);
            if (result.val > -4) {
                result.val = -2;
            } else if ("".equals(StatusCode.getStatusCodeByVal((byte) result.val).name)) {
                result.val = -3;
            } else {
                result.val = -1;
            }
        }
        this.cStatus = result;
        this.handler.post(this.controller.clearInfoTask);
    }

    /**
     * Ignored while input is pending and no reader id has arrived yet. An unknown decode error
     * resends the last command instead of being reported.
     */
    protected final void notifyDecodeResult(CSwiperController$DecodeResult result) {
        if (!this.controller.inputPending || !"".equals(this.strTrack)) {
            if (result == CSwiperController$DecodeResult.DECODE_UNKNOWN_ERROR) {
                this.controller.resendLastCommand();
                return;
            }
            this.cdvmResult = result;
            this.handler.post(this.controller.clearEngineTask);
        }
    }

    /**
     * outtimecount rises on every call, even after data has arrived, and hasData then ends the
     * retries. Up to the fifth timeout a probe frame may be played and action 1 is rearmed after 2
     * s. The sixth timeout falls back to onSessionTimeout.
     */
    public final void onConnectTimeout() {
        MobileCSwiper mobileCSwiper = this.controller;
        mobileCSwiper.outtimecount++;
        if (this.hasData) {
            return;
        }
        if (mobileCSwiper.outtimecount > 5) {
            onSessionTimeout();
        } else if (Build.MODEL.equalsIgnoreCase("")) {
            this.controller.signalPlayer.play(new byte[]{});
            startPollTimer(2000L);
        } else if (Build.MODEL.equalsIgnoreCase("")) {
            this.controller.signalPlayer.play(new byte[]{});
            startPollTimer(2000L);
        } else if (this.controller.outtimecount == 1) {
            // The first timeout replays the two-byte frame {61, 0}.
            this.controller.signalPlayer.play(new byte[]{61, 0});
            startPollTimer(2000L);
        } else if (this.controller.outtimecount == 2) {
            this.controller.signalPlayer.play(new byte[]{});
            startPollTimer(2000L);
        } else if (this.controller.outtimecount == 3) {
            this.controller.signalPlayer.play(new byte[]{});
            startPollTimer(2000L);
        } else {
            startPollTimer(2000L);
        }
    }

    /**
     * Arms action 5, which HeadsetMonitorTask routes to retryOnIdle.
     */
    public final void startRetryTimer() {
        this.controller.taskState.scheduleAction(5, 1500L);
    }

    /**
     * Arms action 1, which HeadsetMonitorTask routes back to onConnectTimeout.
     */
    public final void startPollTimer(long jTime) {
        this.controller.commandTimer.scheduleAction(1, jTime);
    }

    public FrameProcessor(MobileCSwiper controller, Context mContext) {
        this.controller = controller;
        this.strTrack = "";
        this.dataLength = 0;
        this.cardInfo = null;
        this.resultData = null;
        this.lastFrame = null;
        this.hasData = false;
        this.lastFrameRetryCount = 0;
        this.retryflag = false;
        this.lastFrameRetry = false;
        this.retrycount = 0;
        this.ctx = mContext;
        // A Handler built with no arguments binds to the Looper of the constructing thread, so
        // every posted controller task runs on that thread.
        this.handler = new Handler();
    }

    private void postDecodeStart() {
        this.handler.post(this.controller.finishTask);
    }

    private void postSwipeStart() {
        this.handler.post(this.controller.stopTask);
    }

    /**
     * With HeadsetMonitor.scheduleAction, the -1 delay used below disarms the timer while still
     * recording the action code.
     */
    private void startTimer(int action, long timeoutMillis) {
        this.controller.taskState.scheduleAction(action, timeoutMillis);
    }

    /**
     * Frames are handled in order, and several cases return instead of break, which drops the
     * remaining frames of this result.
     */
    public final void processFrame(DecodeResult frame) {
        if (frame.resultCode == 0) {
            for (int i = 0; i < frame.frames.size(); i++) {
                byte[] packet;
                if (i < frame.frames.size()) {
                    packet = (byte[]) frame.frames.get(i);
                } else {
                    packet = null;
                }
                // A null packet ends processing of the whole result.
                if (packet == null) {
                    return;
                }
                // packet[3] holds the frame type
                switch (packet[3]) {
                    // Acknowledgements count only when their type matches the first byte of the
                    // last command sent. They end the retry cycle, then either start recording or,
                    // if cancelled, disarm the timer and post finishTask.
                    case -117:
                    case -116:
                        if (packet[3] == this.controller.lastFrame[0]) {
                            this.retryflag = false;
                            this.retrycount = 0;
                            if (!this.controller.cancelled) {
                                startRecording();
                                break;
                            }
                            startTimer(3, -1L);
                            postDecodeStart();
                        }
                        break;
                    case -115:
                        // This acknowledgement finishes only when its status byte at offset 4 is
                        // 0.
                        if (packet[3] == this.controller.lastFrame[0]) {
                            this.retryflag = false;
                            this.retrycount = 0;
                            if (packet[4] == 0) {
                                startTimer(3, -1L);
                                postDecodeStart();
                            }
                        }
                        break;
                    case 58:
                    case 59:
                        // A type-58 frame is accepted only if the low six bits of byte 4 fall in
                        // 40..45, e.g. 0x6A & 0x3F = 42; any other value drops the rest of the
                        // frames.
                        if (packet[3] == 58) {
                            int kind = packet[4] & 0x3f;
                            if (kind < 40 || kind > 45) {
                                return;
                            }
                        }
                        this.controller.onReaderDetected();
                        // Disarms the pending connect timeout, since the reader has answered.
                        startTimer(1, -1L);
                        if (!Build.MODEL.equalsIgnoreCase("") && !Build.MODEL.equalsIgnoreCase("")
                                && frame.ackMode == 1) {
                            this.controller.signalPlayer.play(new byte[]{});
                            try {
                                Thread.sleep(500L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        System.out.println("");
                        if (packet != null && packet.length >= 4) {
                            String readerId = "";
                            switch (packet[3]) {
                                case 58:
                                    // Type 58 needs at least 15 bytes for the id at offsets 5..12,
                                    // and type 59 needs at least 27 for offsets 17..24. A shorter
                                    // frame leaves readerId empty, but it is still stored below.
                                    if (packet.length >= 15) {
                                        byte header = packet[4];
                                        this.dataLength = packet[4] & 0x3f;
                                        readerId = String.format("", packet[5], packet[6], packet[7], packet[8],
                                                packet[9], packet[10], packet[11], packet[12]);
                                        System.out.println("" + (int) header + "" + readerId);
                                        System.out.println("");
                                    }
                                    break;
                                case 59:
                                    if (packet.length >= 27) {
                                        readerId = String.format("", packet[17], packet[18], packet[19], packet[20],
                                                packet[21], packet[22], packet[23], packet[24]);
                                    }
                                    break;
                                default:
                                    continue;
                            }
                            // Marking hasData stops further probe replays in onConnectTimeout.
                            this.hasData = true;
                            this.strTrack = readerId;
                            this.controller.readerId = readerId;
                            // A reader id only starts work when the reader is active and no input
                            // is pending. The connection type picks a plain swipe, a swipe with
                            // swipeParam, or a PIN request.
                            if (this.controller.readerstate != 0 && !this.controller.inputPending) {
                                if (this.controller.connType == 0) {
                                    this.controller.startSwipe("");
                                    break;
                                }
                                if (this.controller.connType == 1) {
                                    this.controller.startSwipe(this.controller.swipeParam);
                                    break;
                                }
                                if (this.controller.connType == 2) {
                                    this.controller.requestPin();
                                }
                            }
                        }
                        break;
                    case 81:
                        // Status frame: byte 4 is looked up and mapped through onSwipeResult; when
                        // cancelled, the remaining frames are dropped.
                        if (!this.controller.cancelled) {
                            onSwipeResult(StatusCode.getStatusCodeByVal(packet[4]));
                            break;
                        }
                        return;
                    case 82:
                        if (!this.controller.cancelled) {
                            this.resultData = new ResultData();
                            startTimer(4, -1L);
                            // Frame length is the big-endian 16-bit value at bytes 1..2 plus 5,
                            // e.g. 0x00 0x20 gives 37, so the payload is 37 - 14 - 2 = 21 bytes.
                            int resultFrameLength = (((packet[1] & 0xff) << 8) | (packet[2] & 0xff)) + 5;
                            // payload runs from offset 14 up to the 2 trailing bytes
                            int payloadLength = resultFrameLength - 14 - 2;
                            // A declared length beyond the received bytes, or too short to hold a
                            // payload, is reported as DATA_LENGTH_ERROR.
                            if (resultFrameLength > packet.length || payloadLength < 0) {
                                onSwipeResult(StatusCode.DATA_LENGTH_ERROR);
                                return;
                            }
                            String head = String.format("", packet[5], packet[6], packet[7], packet[8], packet[9],
                                    packet[10], packet[11], packet[12]);
                            this.resultData.head = head;
                            // Byte 13 is read unsigned as the result flag, and resultTask picks up
                            // the filled resultData.
                            this.resultData.flag = packet[13] & 0xff;
                            byte[] payload = new byte[payloadLength];
                            System.arraycopy(packet, 14, payload, 0, payloadLength);
                            this.resultData.data = payload;
                            this.handler.post(this.controller.resultTask);
                            break;
                        }
                        return;
                    case 90:
                        if (!this.controller.cancelled) {
                            postSwipeStart();
                            this.controller.cswipctrlstate = CSwiperController$CSwiperControllerState.STATE_DECODING;
                            this.handler.post(this.controller.decodingTask);
                            // Status 33 is reported as a failed swipe through the decode path;
                            // other status bytes go through onSwipeResult.
                            if (packet[4] == 33) {
                                notifyDecodeResult(CSwiperController$DecodeResult.DECODE_SWIPE_FAIL);
                                break;
                            }
                            onSwipeResult(StatusCode.getStatusCodeByVal(packet[4]));
                            break;
                        }
                        return;
                    case 93:
                        if (!this.controller.cancelled) {
                            postSwipeStart();
                            this.controller.cswipctrlstate = CSwiperController$CSwiperControllerState.STATE_DECODING;
                            this.handler.post(this.controller.decodingTask);
                            this.cardInfo = new CardInfo();
                            // Disarms the swipe timer, because card data has arrived.
                            startTimer(3, -1L);
                            int frameLength = (((packet[1] & 0xff) << 8) | (packet[2] & 0xff)) + 5;
                            if (frameLength > packet.length) {
                                onSwipeResult(StatusCode.DATA_LENGTH_ERROR);
                                return;
                            }
                            String head = String.format("", packet[5], packet[6], packet[7], packet[8], packet[9],
                                    packet[10], packet[11], packet[12]);
                            // Parsing starts at offset 21, after the head (5..12) and the IVN
                            // (13..20). When that IVN block is all F, the next eight bytes are the
                            // IVN and parsing starts at 29.
                            int pos = 21;
                            String ivn = String.format("", packet[13], packet[14], packet[15], packet[16],
                                    packet[17], packet[18], packet[19], packet[20]);
                            if ("FFFFFFFFFFFFFFFF".equals(ivn)) {
                                ivn = String.format("", packet[21], packet[22], packet[23], packet[24],
                                        packet[25], packet[26], packet[27], packet[28]);
                                pos = 29;
                            }
                            this.cardInfo.cardIVN = ivn;
                            // The digit count includes the last four digits, which are stored
                            // separately. Halving the rest gives the bytes of leading digits, e.g.
                            // 10 digits gives 6 leading digits in 3 bytes.
                            int cardLength = packet[pos++] & 0xff;
                            int digitCount = packet[pos++] & 0xff;
                            this.cardInfo.cardLength = cardLength;
                            digitCount -= 4;
                            try {
                                int byteCount = digitCount / 2;
                                StringBuffer buffer = new StringBuffer();
                                for (int j = 0; j < byteCount; j++) {
                                    buffer.append(String.format("", packet[pos++]));
                                }
                                // An eight-character leading part is cut to its first six
                                // characters.
                                if (buffer.toString().length() == 8) {
                                    this.cardInfo.firstNumberCardNo = buffer.toString().substring(0, 6);
                                } else {
                                    this.cardInfo.firstNumberCardNo = buffer.toString();
                                }
                                this.cardInfo.lastFourNumberCardNo = String.format("", packet[pos++], packet[pos++]);
                                this.cardInfo.expiredTime = String.format("", packet[pos++], packet[pos++]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int cardFlags = packet[pos++] & 0xff;
                            int maskCount = packet[pos++] & 0xff;
                            int sqr = packet[pos++] & 0xff;
                            // A value of 255 in either the mask count or sqr marks the swipe as
                            // failed.
                            if (sqr != 255 && maskCount != 255) {
                                // track data runs up to the 2 trailing bytes
                                int trackLength = frameLength - pos - 2;
                                if (trackLength < 0) {
                                    onSwipeResult(StatusCode.DATA_LENGTH_ERROR);
                                    return;
                                }
                                byte[] track = new byte[trackLength];
                                System.arraycopy(packet, pos, track, 0, trackLength);
                                if (this.cardInfo == null) {
                                    this.cardInfo = new CardInfo();
                                }
                                this.cardInfo.iRecordType = 32;
                                this.cardInfo.cardsecond = track;
                                this.cardInfo.cardHead = head;
                                this.cardInfo.cardFlags = cardFlags;
                                this.cardInfo.mskCnt = maskCount;
                                this.cardInfo.sqr = sqr;
                                // cardTask reads the completed cardInfo, including the raw track
                                // bytes kept in cardsecond.
                                this.handler.post(this.controller.cardTask);
                                break;
                            }
                            notifyDecodeResult(CSwiperController$DecodeResult.DECODE_SWIPE_FAIL);
                        }
                        return;
                    case 94:
                        if (!this.controller.cancelled) {
                            postSwipeStart();
                            this.controller.cswipctrlstate = CSwiperController$CSwiperControllerState.STATE_DECODING;
                            this.handler.post(this.controller.decodingTask);
                            // Type 94 always reports a failed swipe once decoding state has been
                            // entered.
                            notifyDecodeResult(CSwiperController$DecodeResult.DECODE_SWIPE_FAIL);
                            break;
                        }
                        return;
                    default:
                        break;
                }
            }
            return;
        }
        // A non-zero decode result resends the last command for every result code.
        switch (frame.resultCode) {
            case -2:
                this.controller.resendLastCommand();
                break;
            default:
                this.controller.resendLastCommand();
                break;
        }
        // resultCode is non-zero here, so the counter climbs from 1 to 4 and then resets to 0.
        if (frame.resultCode == 0) {
            this.lastFrameRetryCount = 0;
        } else {
            this.lastFrameRetryCount++;
            if (this.lastFrameRetryCount > 3) {
                this.lastFrameRetryCount = 0;
            }
        }
    }
}
