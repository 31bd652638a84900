/*
 * Turns response packets from the swiper into controller state changes and callbacks. Each frame
 * is dispatched on its byte 3: 58 and 59 carry a value stored as swipeData, 93 card data, 90 an
 * error code and 94 a swipe failure. Results are stored in this object's fields (swipeData,
 * cardData, error, decodeResult) before the matching controller Runnable is posted on handler, so
 * those tasks read them from here. Timeouts and retries are armed through
 * controller.headsetDetector.setModeDelayed, whose expiry calls back onRecordingTimeout,
 * retryWakeup or onError.
 */
package com.newland.mobjack.inner;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.fenvetix.cswiper3.CSwiperController;

final class SwipeHandler
{
  final CSwiperReader controller;
  String swipeData = "";
  int commandCode = 0;
  CardData cardData = null;
  byte[] rawData = null;
  PlaybackEvent error;
  /**
   * Set by the first 58 or 59 frame; once true, retryWakeup stops sending wake frames.
   */
  boolean decoded = false;
  Context context;
  Handler handler;
  CSwiperController.DecodeResult decodeResult;
  /**
   * Counts consecutive non-zero-status packets seen while not keepWaiting.
   */
  int failCount = 0;

  public SwipeHandler(final CSwiperReader controller, Context c) {
    this.controller = controller;
    context = c;
    // new Handler() binds to the constructing thread's Looper, so the constructor must run on a
    // Looper thread, and every posted task runs there.
    handler = new Handler();
  }

  static void clearCardData(SwipeHandler swipeHandler) {
    swipeHandler.cardData = null;
  }

  /**
   * A delay of zero or less sets the mode but leaves no deadline, which cancels any pending
   * timeout.
   */
  private void scheduleTimeout(int timeoutType, long timeoutMs) {
    controller.headsetDetector.setModeDelayed(timeoutType, timeoutMs);
  }

  private void notifyStarted() {
    handler.post(controller.endTask);
  }

  public final void onWaitingForDevice() {
    controller.state = CSwiperController.CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
    handler.post(controller.waitingTask);
  }

  protected final void onDecodeResult(CSwiperController.DecodeResult result) {

    // While keepWaiting, a result is dropped until some swipeData has arrived.
    if((!controller.keepWaiting) || (!"".equals(swipeData))) {

        decodeResult = result;
        handler.post(controller.resetTask);
    }
}

  public final void onPacket(ResponsePacket packet) {
    // Frames are processed only for status 0; any other status goes to the failure counter below.
    if (packet.status == 0) {
      for (int i = 0; i < packet.frames.size(); i++) {

        byte[] data = i < packet.frames.size() ? (byte[])packet.frames.get(i) : null;
        // A null frame stops processing the rest of the packet.
        if (data == null) {
          return;
        }
        if (data.length < 4) {
          continue;
        }
        switch(data[3]) {

        case 58:
        case 59:

          // A 58 frame whose byte 4 has low six bits of 40 to 45 ends the packet with no effect;
          // e.g. byte 4 = 0x68 gives 0x68 & 63 = 40.
          if(data[3]==58 && data.length > 4)
            if(((int)data[4] & 63)>=40 && ((int)data[4] & 63)<=45)
              return;

          controller.cancelTimeout();

          // For packet type 1 outside keepWaiting, an empty frame goes to prepareFrame and this
          // thread sleeps 200 ms before continuing.
          if ((Build.MODEL.equalsIgnoreCase(""))
              || (Build.MODEL.equalsIgnoreCase(""))
              ||(packet.type==1&&!controller.keepWaiting))
          {
            byte[] temp = new byte[0];
            controller.volumeController.prepareFrame(temp);

            try {
              Thread.sleep(200);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }


          String ksn="";
          System.out.println("");
          if ((data != null) && (data.length >= 4)) {
            switch(data[3]) {
            case 58:
              // Needs 15 bytes: commandCode is the low six bits of byte 4, and bytes 5 to 12 are
              // formatted into ksn; a shorter frame leaves ksn at its initial value.
              if(data.length>=15){
                byte b = data[4];
                commandCode = (int)data[4] & 63;
                ksn = String.format("",
                		data[5],
                		data[6],
                		data[7],
                		data[8],
                		data[9],
                		data[10],
                		data[11],
                		data[12]);
                System.out.println(""+b+""+ksn);
                System.out.println("SDK:3.1.8");
              }
              break;
            case 59:
              // Needs 27 bytes; bytes 17 to 24 are formatted into ksn.
              if(data.length>=27){

                ksn = String.format("",
                		data[17],
                		data[18],
                		data[19],
                		data[20],
                		data[21],
                		data[22],
                		data[23],
                		data[24]);
              }
              break;
            default:
              continue;
            }


            // decoded is set even when the frame was too short to fill ksn.
            this.decoded = true;
            this.swipeData = ksn;
            controller.defaultKsn =swipeData;
            // This break leaves the outer switch, so in operation state 0 only the value is
            // recorded and no state change follows.
            if (controller.operationState == 0) {
              break;
            }

            if (controller.keepWaiting) {
              controller.stopCSwiper();
            } else {
              enterRecordingState();
            }
          }
          break;
        // Posts endTask then startTask before reporting; a byte 4 of '!' means a swipe failure,
        // any other byte is mapped through PlaybackEvent.fromCode, and a missing byte 4 is
        // INVALID_LENGTH.
        case 90:
          notifyStarted();
          controller.state = CSwiperController.CSwiperControllerState.STATE_DECODING;
          handler.post(controller.startTask);
          if (data.length < 5) {
            onError(PlaybackEvent.INVALID_LENGTH);
          } else if (data[4] == '!') {
            onDecodeResult(CSwiperController.DecodeResult.DECODE_SWIPE_FAIL);
          } else {
            onError(PlaybackEvent.fromCode((byte)data[4]));
          }
          break;
        case 93: {
          notifyStarted();
          controller.state = CSwiperController.CSwiperControllerState.STATE_DECODING;
          handler.post(controller.startTask);
          cardData = new CardData();
          // Mode 2 with no delay cancels any pending timeout while card data is parsed.
          scheduleTimeout(2, -1);
          if (data.length < 23) {
            onError(PlaybackEvent.INVALID_LENGTH);
            return;
          }
          String trackData = String.format("",
                  data[5],
                  data[6],
                  data[7],
                  data[8],
                  data[9],
                  data[10],
                  data[11],
                  data[12]);

          int offset = 21;
          String serialNumber = String.format("",
                  (byte)data[13],
                  (byte)data[14],
                  (byte)data[15],
                  (byte)data[16],
                  (byte)data[17],
                  (byte)data[18],
                  (byte)data[19],
                  (byte)data[20]);
          // When the serial formats to this marker, bytes 21 to 28 are used instead and all later
          // fields shift by 8, which needs at least 31 bytes.
          if("FFFFFFFFFFFFFFFF".equals(serialNumber))
          {
            if (data.length < 31) {
              onError(PlaybackEvent.INVALID_LENGTH);
              return;
            }
            serialNumber = String.format("",
                    (byte)data[21],
                    (byte)data[22],
                    (byte)data[23],
                    (byte)data[24],
                    (byte)data[25],
                    (byte)data[26],
                    (byte)data[27],
                    (byte)data[28]);
            offset+=8;
          }
          cardData.serialNumber = serialNumber;

          int cardLength = data[offset++] & 0xff;
          int digitCount = data[offset++] & 0xff;
          // The frame end is the big-endian length in bytes 1 and 2 plus 5; e.g. 0x00 0x30 gives
          // 53, which must not exceed data.length.
          int endindex = ((data[1] & 0xff) << 8 | data[2] & 0xff) + 5;
          if (endindex > data.length) {
            onError(PlaybackEvent.INVALID_LENGTH);
            return;
          }
          cardData.cardLength = cardLength;
          // Four digits are removed from the count, and two digits fit per byte; e.g. 12 digits
          // leave 8, read from 4 bytes. An 8-character result is cut to its first 6 characters,
          // and expiry and cardholderCode take two bytes each.
          digitCount -= 4;
          try {
            int byteCount = digitCount / 2;
            StringBuffer buffer = new StringBuffer();
            for (int n = 0; n < byteCount; n++) {
              buffer.append(String.format("", data[offset++]));
            }
            if (buffer.toString().length() == 8) {
              cardData.cardNumber = buffer.toString().substring(0, 6);
            } else {
              cardData.cardNumber = buffer.toString();
            }
            cardData.expiry = String.format("", data[offset++], data[offset++]);
            cardData.cardholderCode = String.format("", data[offset++], data[offset++]);
          } catch (Exception e) {
            e.printStackTrace();
          }

          // Three more bytes must remain for bufferLength, checkByte and terminatorByte.
          if (offset < 0 || offset + 3 > data.length) {
            onError(PlaybackEvent.INVALID_LENGTH);
            return;
          }
          int bufferLength = data[offset++] & 0xff;
          int checkByte = data[offset++] & 0xff;
          int terminatorByte = data[offset++] & 0xff;
          // A value of 255 in either byte is reported as a swipe failure instead of card data.
          if ((checkByte == 255) || (terminatorByte == 255))
          {
            onDecodeResult(CSwiperController.DecodeResult.DECODE_SWIPE_FAIL);
            return;
          }
          int startindex = offset;
          // The payload excludes the last two bytes before the frame end; e.g. endindex 53 and
          // startindex 40 give 11 bytes.
          int payloadLength = endindex - startindex - 2;
          if (payloadLength < 0) {
            onError(PlaybackEvent.INVALID_LENGTH);
            return;
          }
          byte[] payload = new byte[payloadLength];
          System.arraycopy(data, startindex, payload, 0, payloadLength);
          if (cardData == null) {
            cardData = new CardData();
          }
          cardData.type = 32;
          cardData.payload = payload;
          cardData.trackData =trackData;
          cardData.bufferLength = bufferLength;
          cardData.checkByte = checkByte;
          cardData.terminatorByte = terminatorByte;

          onCardData(cardData);
          break;
        }
        case 94:
          notifyStarted();
          controller.state = CSwiperController.CSwiperControllerState.STATE_DECODING;
          handler.post(controller.startTask);
          onDecodeResult(CSwiperController.DecodeResult.DECODE_SWIPE_FAIL);
          break;
        default:
          break;
        }
      }

    } else {
        // Outside keepWaiting, more than three failed packets in a row send an empty frame to
        // prepareFrame and restart the count.
        if (!controller.keepWaiting) {
            if (packet.status == 0) {
                failCount = 0;
            } else {
                failCount++;

                if (failCount > 3) {
                    byte[] temp = new byte[0];
                    controller.volumeController.prepareFrame(temp);
                    failCount = 0;
                }
            }
        }
    }
}

  public final void onCardData(CardData data) {
    controller.stopCSwiper();
    cardData = data;
    handler.post(controller.dumpTask);
  }

  /**
   * Stops the swiper, normalises err.code in place, stores it in error and posts stopTask.
   */
  public final void onError(PlaybackEvent err) {
    controller.stopCSwiper();
    if (err == null) {
      err = new PlaybackEvent(-1, "unknown error");
    } else if (err.code != -3) {
      if (err.code > -4) {
        err.code = -2;
      } else {
        PlaybackEvent swiperError = PlaybackEvent.fromCode((byte)err.code);
        if ("".equals(swiperError.message))
          err.code = -3;
        else {
          err.code = -1;
        }
      }
    }
    error = err;
    handler.post(controller.stopTask);
  }

  /**
   * Clears any card, posts idleTask and arms a 45 s mode 1 timeout; on its expiry the monitor
   * stops the swiper and posts timeoutTask.
   */
  public final void restartRecording()
  {
    cardData = null;
    handler.post(controller.idleTask);
    controller.headsetDetector.setModeDelayed(1, 45000);
  }

  public final void scheduleRetry() {
    // Mode 3 calls retryWakeup after 2 s.
    controller.headsetDetector.setModeDelayed(3, 2000);
  }

  /**
   * Each call counts one attempt; starting from 0, calls 1 to 3 send a wake frame and reschedule,
   * so there are up to three attempts 2 s apart, and the fourth call ends in onRecordingTimeout.
   * Once decoded is true, only the count changes.
   */
  public final void retryWakeup() {
    controller.retryCount += 1;
    if (!decoded)
      if (controller.retryCount > 3) {
        onRecordingTimeout();
      } else {
        int retryCount = controller.retryCount;
        String deviceModelName = Build.MODEL;
        // The model name chooses the frame: the listed models get an empty frame, and other models
        // get the two bytes 61, 0.
        if ((deviceModelName.equalsIgnoreCase(""))
                || (deviceModelName.equalsIgnoreCase(""))
                || (deviceModelName.equalsIgnoreCase(""))
                || (deviceModelName.equalsIgnoreCase(""))
                || (deviceModelName.equalsIgnoreCase("K-Touch T789"))
                || (deviceModelName.equalsIgnoreCase("K-Touch S5t"))
                || (deviceModelName.equalsIgnoreCase("8085"))
                || (deviceModelName.equalsIgnoreCase("8720")))
              {
                controller.volumeController.prepareFrame(new byte[0]);
              }
        else if ((deviceModelName.equalsIgnoreCase(""))
                     || (deviceModelName.equalsIgnoreCase(""))
                     ||(deviceModelName.equalsIgnoreCase("8185"))
                         || (deviceModelName.equalsIgnoreCase(""))
                    )
                {
                  controller.volumeController.prepareFrame(new byte[0]);
                }
                else{
                   if ((deviceModelName.equalsIgnoreCase("Coolpad8198T"))
                     || (deviceModelName.equalsIgnoreCase("Coolpad8908")))
                 controller.volumeController.prepareFrame(new byte[0]);
                 else{
                       if (!(deviceModelName.equalsIgnoreCase("")) && !(deviceModelName.equalsIgnoreCase(""))) {
                         byte[] cmd = { 61, 0 };
                         controller.volumeController.prepareFrame(cmd);
                       }
                       else
                         controller.volumeController.prepareFrame(new byte[0]);
                 }
                }
                // Writes back the count read before prepareFrame, undoing any change made to it
                // during that call.
                controller.retryCount = retryCount;
                scheduleRetry();
              }
  }

  public final void enterRecordingState() {
    // operationState 1 makes later 58 and 59 frames stop the swiper or re-enter this state,
    // instead of only recording the value.
    controller.operationState = 1;
    controller.state = CSwiperController.CSwiperControllerState.STATE_RECORDING;
    restartRecording();
  }

  public final void onRecordingTimeout() {
    controller.stopCSwiper();
    // removedTask is posted only when deviceChangeEnabled is set.
    if (controller.deviceChangeEnabled)
      handler.post(controller.removedTask);
  }
}
