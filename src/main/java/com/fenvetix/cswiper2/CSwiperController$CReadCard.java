/*
 * Runs one card-reader session on a worker thread, choosing by controller.mode between a version
 * query and a card swipe. Both paths power the device on through powerOnDevice, exchange commands
 * through DeviceControl, and power off again in a finally block that also resets the controller's
 * session flags. The swipe path reports progress by firing controller events and uses the
 * controller's tick timer to detect a timeout. giveUpAndWait lets another thread abort a blocking
 * exchange. Apart from the saved volumes, all state the session reads or writes lives on the
 * shared CSwiperController.
 */
package com.fenvetix.cswiper2;

import android.media.AudioManager;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.cube.base.DeviceControl;
import cn.com.melrevik.util.FM_Bytes;

import java.security.SecureRandom;
import java.util.Random;

class CSwiperController$CReadCard implements Runnable {
    protected DeviceControl device;
    AudioManager audioManager;
    /**
     * Stream volume captured just before power-on; powerOffDevice restores it.
     */
    private int savedVolume;
    /**
     * Shared controller whose fields carry the mode, command parameters, results and cancel flags
     * in both directions.
     */
    CSwiperController controller;
    /**
     * Maximum volume of the stream; the device runs at this value minus controller.volumeOffset.
     */
    private int baseVolume;

    CSwiperController$CReadCard() {
    }

    @Override
    public void run() {
        // In the read path this decides whether version is kept; when it is false, the finally
        // block blanks version.
        boolean deviceReadSuccess = false;
        // Set only when a swipe response decodes; in the finally block it chooses between
        // DecodeCompleted and DecodeError.
        boolean decodeSuccess = false;
/**read version**/
        if(controller.mode == CSwiperController.MODE_READ) {
            // busy stays true until the finally block, so giveUpAndWait keeps calling giveUp while
            // the version query runs.
            controller.busy = true;
            try {
                int operateResult = this.powerOnDevice();
                // powerOnDevice also returns -1 when the device is null or already powered, so
                // those cases are reported as start failures too.
                if (operateResult < 0) {
                    this.controller.resultCode = CSwiperController.RESULT_START_FAILED;
                    CSwiperController.reportError(this.controller, "ERROR_FAIL_TO_START");
                } else {
                    byte[] cmd = new byte[]{-31, 6, 2};//-31, 6, 2对应的正是读取版本号
                    byte[] cmdResp = this.device.sendCommand(cmd, 3000);
                    // A two-byte reply counts as failure, as does a reply shorter than 8 bytes
                    // further down.
                    if (cmdResp == null || cmdResp.length == 2) {
                        deviceReadSuccess = false;
                    } else {
                        if (!FM_Bytes.b(cmdResp)) {
                            deviceReadSuccess = false;
                        } else {
                            if (cmdResp.length < 8) {
                                deviceReadSuccess = false;
                            } else {
                                // Only the first 16 characters of the converted reply are kept,
                                // and the first four decide whether the device is accepted.
                                controller.version = FM_Bytes.a(cmdResp).substring(0, 16);

                                if (controller.version.substring(0, 4).equals("CBC3") ||
                                        controller.version.substring(0, 4).equals("cbc3")) {
                                    deviceReadSuccess = true;
                                }
                                else {
                                    // On an unrecognised prefix, one more command is sent and its
                                    // reply ignored; the version query is then repeated exactly
                                    // once with the same checks.
                                    cmd = new byte[]{-31, 6, 3};
                                    this.device.sendCommand(cmd, 3000);

                                    //发送获取版本号命令
                                    cmd = new byte[]{-31, 6, 2};
                                    cmdResp = this.device.sendCommand(cmd, 3000);
                                    if (cmdResp == null || cmdResp.length == 2) {
                                        deviceReadSuccess = false;
                                    } else {
                                        if (!FM_Bytes.b(cmdResp)) {
                                            deviceReadSuccess = false;
                                        } else {
                                            if (cmdResp.length < 8) {
                                                deviceReadSuccess = false;
                                            } else {
                                                controller.version = FM_Bytes.a(cmdResp).substring(0, 16);

                                                if (controller.version.substring(0, 4).equals("CBC3") ||
                                                        controller.version.substring(0, 4).equals("cbc3")) {
                                                    deviceReadSuccess = true;
                                                }
                                                else {
                                                    deviceReadSuccess = false;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (FM_Exception e) {
                // A device exception leaves deviceReadSuccess false, so the finally block clears
                // version.
                e.printStackTrace();
            } finally {
                try {
                    this.powerOffDevice();
                } catch (FM_Exception e) {
                    e.printStackTrace();
                }
                controller.busy = false;
                controller.cancelled = false;
                if(!deviceReadSuccess) {
                    controller.version = "";
                }

                // lastReadTime is stamped whether or not the read succeeded.
                CSwiperController.lastReadTime = System.currentTimeMillis();
            }
        }

        if(controller.mode == CSwiperController.MODE_WAIT) {
            // The waiting state and event are published before the cancel check, so listeners see
            // WaitingForDevice even for a session that is cancelled at once.
            controller.state = CSwiperController$CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
            CSwiperController.fireEvent(controller, CSwiperController$ControllerEvent.EVENT_WaitingForDevice);
            // A cancel that arrived before start ends the session without powering on, so the
            // cleanup in the finally block below never runs for it.
            if(controller.cancelled) {
                controller.cancelled = false;
                CSwiperController.clearReading(controller);
                controller.state = CSwiperController$CSwiperControllerState.STATE_IDLE;
                CSwiperController.fireEvent(controller, CSwiperController$ControllerEvent.EVENT_Interrupted);
            } else {
                l2: {
                    try {
                        int readCard = this.powerOnDevice();
                        if (readCard < 0) {
                            this.controller.resultCode = CSwiperController.RESULT_START_FAILED;
                            CSwiperController.reportError(this.controller, "ERROR_FAIL_TO_START");
                            // break l2 jumps straight to the finally block, which still powers off
                            // and fires the end-of-session events.
                            break l2;
                        }

                        // A cancel seen here skips the swipe; the finally block then fires
                        // Interrupted.
                        if (controller.cancelled) {
                            break l2;
                        }

                        byte cswiperCmd = controller.cmdParam2;
                        byte mkStat = controller.cmdParam1;
                        int timeOut = controller.timeoutMs;
                        Random rand = new SecureRandom();
                        String strRand;
                        String encKeyString;
                        // Builds a 16-character key one character at a time. A coin flip on one
                        // random int picks either a digit 0-9 (48 plus 0..9) or a letter A-F (65
                        // plus 0..5), giving keys such as 3A07F1C9...
                        for (encKeyString = ""; encKeyString.length() < 16; encKeyString = encKeyString + strRand) {
                            strRand = Character.toString((char) (rand.nextInt() % 2 == 1 ? Math.abs(rand.nextInt()) % 10 + 48 : Math.abs(rand.nextInt()) % 6 + 65));
                        }

                        controller.sessionKey = encKeyString;
                        byte[] keyPart = FM_Bytes.a(controller.sessionKey);
                        // cmdParam1 goes into byte 2 and cmdParam2 into byte 5; the other four
                        // bytes are fixed.
                        byte[] cmdIn = new byte[]{-31, 2, mkStat, 3, 9, cswiperCmd};//刷卡
                        byte[] swipeCmd = FM_Bytes.a(cmdIn, keyPart);//有密钥
                        byte[] dataResp = null;
                        if (!controller.cancelled) {//开始执行刷卡动作
                            byte[] deviceResp = null;
                            // The return value of this call is discarded; success is judged only
                            // from getLastError.
                            this.device.sendThenRecv(swipeCmd, 0, 0);
                            int errorCode = this.device.getLastError();
                            // A negative error marks the session cancelled while commandSent stays
                            // false, so the finally block fires Interrupted without sending the
                            // cancel command.
                            if (errorCode < 0) {
                                controller.cancelled = true;
                            } else {
                                // Only a zero error starts the tick timer and the blocking wait
                                // for the swipe, bounded by controller.timeoutMs; a positive error
                                // leaves deviceResp null.
                                if (errorCode == 0) {
                                    controller.commandSent = true;
                                    CSwiperController.lastReadTime = System.currentTimeMillis();
                                    CSwiperController.startTickTimer(controller);

                                    CSwiperController.fireEvent(controller, CSwiperController$ControllerEvent.EVENT_WaitingForCardSwipe);
                                    deviceResp = this.device.sendThenRecv((byte[]) null, 1, timeOut);
                                }

                                errorCode = this.device.getLastError();
                                if (errorCode < 0) {
                                    CSwiperController.stopTickTimer(controller);
                                } else if (errorCode == 0 && controller.elapsedTicks > 58) {
                                    CSwiperController.fireEvent(controller, CSwiperController$ControllerEvent.EVENT_Timeout);
                                    controller.timedOut = true;
                                    CSwiperController.stopTickTimer(controller);
                                } else {
                                    CSwiperController.stopTickTimer(controller);

                                    if (FM_Bytes.b(deviceResp)) {
                                        // A two-byte response holds no card data; longer responses
                                        // drop their last two bytes before decoding.
                                        if (deviceResp.length == 2) {
                                            dataResp = null;
                                        } else {
                                            CSwiperController.fireEvent(controller, CSwiperController$ControllerEvent.EVENT_CardSwipeDetected);
                                            dataResp = FM_Bytes.a(deviceResp, deviceResp.length - 2);
                                        }
                                    } else {
                                        dataResp = null;
                                    }
                                }
                            }
                        }

                        // dataResp stays null on every failure path above, which leaves
                        // decodeSuccess false.
                        if (dataResp != null) {
                            String decodeRe = CSwiperController.toHexString(dataResp);
                            CSwiperController.fireEvent(controller, CSwiperController$ControllerEvent.EVENT_DecodingStart);
                            // 18 hex characters is 9 bytes, the minimum needed for dataResp[8] and
                            // substring(18).
                            if (decodeRe.length() < 18) {
                                decodeSuccess = false;
                            } else {
                                // Hex from index 18 on becomes trackData, and the first 14
                                // characters give the card fields. For example, a string starting
                                // 0123456789ABCD gives maskedCardNo 012345******6789 and
                                // expiryDate AB/CD.
                                controller.trackData = decodeRe.substring(18);
                                CSwiperController.resetRetryCount(controller);
                                controller.cardSeqHi = dataResp[7];
                                controller.cardSeqLo = dataResp[8];
                                controller.cardType = "99";
                                StringBuffer maskedBuffer = new StringBuffer("");
                                maskedBuffer.append(decodeRe.substring(0, 6));
                                maskedBuffer.append("******");
                                maskedBuffer.append(decodeRe.substring(6, 10));
                                controller.maskedCardNo = maskedBuffer.toString();
                                StringBuffer expiryBuffer = new StringBuffer("");
                                expiryBuffer.append(decodeRe.substring(10, 12) + "/");
                                expiryBuffer.append(decodeRe.substring(12, 14));
                                controller.expiryDate = expiryBuffer.toString();
                                decodeSuccess = true;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including index errors from the parsing above, lands here
                        // and leaves decodeSuccess false.
                        e.printStackTrace();
                    } finally {
                        try {
                            // && binds tighter than ||, so the cancel command goes out on every
                            // timeout, but on a cancel only when the swipe command had been sent.
                            if(controller.timedOut || controller.cancelled && controller.commandSent) {
                                sendCancelCommand();
                            }
                            // Power-off and the idle state come before the completion events, so
                            // listeners reacting to them find the device already released.
                            powerOffDevice();
                            CSwiperController.clearReading(controller);
                            controller.state = CSwiperController$CSwiperControllerState.STATE_IDLE;
                            // Timeout and cancel suppress the decode result events; a timeout has
                            // already fired EVENT_Timeout.
                            if(!controller.timedOut && !controller.cancelled) {
                                if(decodeSuccess) {
                                    CSwiperController.fireEvent(controller, CSwiperController$ControllerEvent.EVENT_DecodeCompleted);
                                } else {
                                    CSwiperController.fireEvent(controller, CSwiperController$ControllerEvent.EVENT_DecodeError);
                                }
                            }
                            if(controller.cancelled) {
                                CSwiperController.fireEvent(controller, CSwiperController$ControllerEvent.EVENT_Interrupted);
                            }
                            // Flags are cleared last so that the checks above see this session's
                            // values.
                            controller.timedOut = false;
                            controller.cancelled = false;
                            controller.commandSent = false;

                        } catch (FM_Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns -1 without touching the device when it is null or already powered. Otherwise it
     * unmutes the stream and sets it to max minus volumeOffset (e.g. 15 - 3 = 12). It then powers
     * on and sets the same level again. devicePowered is marked only for a non-negative result.
     */
    private int powerOnDevice() {
        int rc = -1;
        if(this.device != null && !controller.devicePowered) {
            if(this.audioManager != null) {
                this.savedVolume = this.audioManager.getStreamVolume(controller.audioStream);
                this.baseVolume = this.audioManager.getStreamMaxVolume(controller.audioStream);
                this.audioManager.setStreamMute(controller.audioStream, false);
                this.audioManager.setStreamVolume(controller.audioStream, this.baseVolume - controller.volumeOffset, 0);
            }

            rc = this.device.powerOn(controller.powerOnParam1, controller.originalVolume, controller.powerOnParam3, controller.powerOnParam4, controller.audioStream,controller.context, controller.powerOnParam7, controller.powerOnParam8);
            if(this.audioManager != null) {
                // Set again after powerOn so the level stays at the computed value, whatever the
                // call left it at.
                this.audioManager.setStreamVolume(controller.audioStream, this.baseVolume - controller.volumeOffset, 0);
            }

            if(rc >= 0) {
                controller.devicePowered = true;
            }
        }

        return rc;
    }

    /**
     * Has no effect unless a power-on succeeded and was not yet undone, so a second call or a call
     * after a failed power-on does nothing.
     */
    private void powerOffDevice() throws FM_Exception {
        if(this.device != null && controller.devicePowered) {
            if(this.audioManager != null) {
                this.audioManager.setStreamVolume(controller.audioStream, this.savedVolume, 0);
            }

            this.device.powerOff(false);
            controller.devicePowered = false;
        }

    }

    /**
     * Called only from the swipe finally block, before powerOffDevice clears devicePowered.
     */
    private void sendCancelCommand() throws FM_Exception {
        boolean os = controller.isPlugged();
        if(this.device != null && os && controller.devicePowered) {
            byte[] cmd1 = new byte[]{-31, 3, 2, 0};
            this.device.sendCommand(cmd1, 3000); //取消刷卡
        }
    }

    /**
     * Called from onReceive on another thread. It calls giveUp every 10 ms until busy and reading
     * are both false, at most five times (about 50 ms), and returns whether or not the session has
     * stopped.
     */
    public final void giveUpAndWait() {
        DeviceControl device = this.device;

        try {
            if(device != null) {
                int attempts = 0;

                while(controller.busy || controller.reading) {
                    this.device.giveUp();
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if(++attempts > 4) {
                        break;
                    }
                }
            }
        } catch (FM_Exception e) {
        }

    }
}
