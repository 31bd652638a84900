/*
 * Declares a device module, identified by MODULE_NAME, for reading card tracks, reading number and
 * amount entry, computing a MAC and cancelling the last input. readTrack hands back a SwipResult
 * directly. readNumber and readAmt return nothing and instead take a DeviceEventListener together
 * with a timeout and its TimeUnit.
 */
package com.newland.me11.mtype.module.external.fuiou;

import com.newland.me11.mtype.Module;
import com.newland.me11.mtype.event.DeviceEventListener;
import com.newland.me11.mtype.module.common.lcd.DispType;
import com.newland.me11.mtype.module.common.pin.MacAlgorithm;
import com.newland.me11.mtype.module.common.pin.WorkingKey;
import com.newland.me11.mtype.module.common.swiper.SwipResult;
import com.newland.me11.mtype.module.common.swiper.SwiperReadModel;
import com.newland.me11.mtype.module.common.swiper.TrackSecurityPaddingType;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public interface FuiouME31External extends Module {
    public static final String MODULE_NAME = "FUIOU_ME31_EXTERNAL";

    public SwipResult readTrack(SwiperReadModel[] models, byte[] moneyBytes, TrackSecurityPaddingType paddingType, WorkingKey workingKey, String moneyType, byte[] extendDisp, String terminalNo, int encKeyIndex, int macKeyIndex, int introDispIndex, int lowAmountDispIndex);

    public void readNumber(DispType dispKey, String keyboardNo, String dispIntro, int len, int maxlen, long timeoutsed, TimeUnit timeoutUnit, DeviceEventListener listener, int encKeyIndex);

    public void readAmt(DispType dispKey, String keyboardNo, String dispIntro, int lowAmountDispIndex, int len, long timeOut, TimeUnit timeoutUnit, DeviceEventListener listener, int encKeyIndex);

    /**
     * Takes the algorithm, a WorkingKey, the data bytes and the untyped kekMap, and returns the
     * MAC as bytes.
     */
    public byte[] calcMac(MacAlgorithm macAlgorithm, WorkingKey workingKey, byte[] mac_data_16, Map kekMap);
    
    public void cancelLastInput();
    
}
