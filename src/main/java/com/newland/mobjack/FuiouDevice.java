/*
 * Drives an external keypad-and-card module. Amount and number entry run asynchronously, and their
 * handlers turn key results into keyboard events for the listener. Track reads block for up to 15
 * seconds and are mapped to swipe results. MAC calculation sends the data together with a TLV
 * block of tag lengths. Integer tags are packed into one to three bytes before entering requests,
 * and the most recent async read is remembered so cancelLastInput can cancel it.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.ModuleType;
import com.newland.me11.mtype.event.DeviceEventListener;
import com.newland.me11.mtype.module.common.lcd.DispType;
import com.newland.me11.mtype.module.common.pin.MacAlgorithm;
import com.newland.me11.mtype.module.common.pin.WorkingKey;
import com.newland.me11.mtype.module.common.swiper.SwipResult;
import com.newland.me11.mtype.module.common.swiper.SwipResultType;
import com.newland.me11.mtype.module.common.swiper.SwiperReadModel;
import com.newland.me11.mtype.module.common.swiper.TrackSecurityPaddingType;
import com.newland.me11.mtype.module.external.fuiou.FuiouME31External;
import com.newland.me11.mtype.tlv.TLVPackage;
import com.newland.me11.mtype.util.ISOUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FuiouDevice extends BaseModule implements FuiouME31External {
    private static final int NO_INPUT_CODE = 6;
    private static final int TRACK_TIMEOUT_SECONDS = 15;

    /**
     * Set after each async read is sent and cleared by cancelLastInput; only the latest read is
     * kept.
     */
    private ReadKeyRequest pendingRead;

    public FuiouDevice(ModuleHost moduleHost)
    {
        super(moduleHost);
    }

    /**
     * Uses the fewest bytes that hold the tag. For example, 0x50 gives 1 byte, 0x9F02 gives 2 and
     * 0xDF8101 gives 3. Zero or a negative tag gives null, and anything above 0xFFFFFF throws.
     */
    private byte[] tagToBytes(int tag)
    {
        if (tag > 0xFFFFFF) {
            throw new IllegalArgumentException("tag of number:" + tag + ",is to big.");
        } else {
            return tag > 0xFFFF ? ISOUtils.packIntToBytes(tag, 3, true) :
                    tag > 0xFF ? ISOUtils.packIntToBytes(tag, 2, true) :
                            tag > 0 ? new byte[]{
                                    (byte) (tag & 0xff)
                            } : null;
        }
    }

    /**
     * Each map entry maps an Integer tag to an Integer[] of two lengths. Each pair is packed as
     * two 2-byte numbers into a 4-byte value under that tag. Arrays without exactly two items are
     * skipped, a null array throws NullPointerException, and a null map fails at keySet.
     */
    private byte[] buildTlv(Map tagLenMap)
    {
        TLVPackage pack = ISOUtils.newTlvPackage();
        for (Integer tag : (Set<Integer>) tagLenMap.keySet()) {
            Integer lenArray[] = (Integer[]) tagLenMap.get(tag);
            if (lenArray.length == 2) {
                byte lenValue[] = ISOUtils.concat(
                        ISOUtils.packIntToBytes(lenArray[0], 2, true),
                        ISOUtils.packIntToBytes(lenArray[1], 2, true)
                );
                pack.append(tag, lenValue);
            }
        }
        return pack.pack();
    }

    @Override
    public byte[] calcMac(MacAlgorithm algorithm, WorkingKey key, byte[] data, Map tagLenMap)
    {
        // Blocks in sendRequest and casts the reply to MacResult; the TLV is built before sending,
        // so a bad map throws first.
        MacResult result = (MacResult) sendRequest(new MacRequest(algorithm, key, data, buildTlv(tagLenMap)));
        return result.getMac();
    }

    @Override
    public void cancelLastInput()
    {
        // The field is cleared before cancel, so a second call, or a call with no read started,
        // does nothing.
        if (pendingRead != null) {
            ReadKeyRequest req = pendingRead;
            pendingRead = null;
            req.cancel();
        }
    }

    /**
     * Not reported as a standard module or a named extension module: both type getters return null
     * and isStandardModule returns false.
     */
    @Override
    public String getExModuleType()
    {
        return null;
    }

    @Override
    public ModuleType getStandardModuleType()
    {
        return null;
    }

    @Override
    public boolean isStandardModule()
    {
        return false;
    }

    @Override
    public void readAmt(DispType dispType, String hint1, String hint2, int minAmtLen,
                        int maxAmtLen, long timeout, TimeUnit timeUnit, DeviceEventListener listener,
                        int timeoutDefaultAmount)
    {
        // toSeconds truncates. For example, 1500 ms becomes 1 s, and anything under a second
        // becomes 0.
        int timeoutSecs = (int) timeUnit.toSeconds(timeout);
        // The device timeout is in whole seconds converted to milliseconds. Code 0x01 here and
        // 0x02 in readNumber tell the two kinds of key entry apart.
        ReadKeyRequest req = new ReadKeyRequest((int) TimeUnit.SECONDS.toMillis(timeoutSecs),
                0x01, minAmtLen, maxAmtLen, dispType, hint1, hint2, tagToBytes(timeoutDefaultAmount));
        // The local wait gets 3 seconds more than the device timeout, for example 30 s gives 33 s.
        // The amount handler builds the event passed to the listener.
        sendRequestAsync(req, timeoutSecs + 3, TimeUnit.SECONDS, listener, new AmountReadingHandler(this, (byte) 0));
        // Replaces any earlier pending read without cancelling it.
        pendingRead = req;
    }

    @Override
    public void readNumber(DispType dispType, String hint1, String hint2, int minAmtLen,
                           int maxAmtLen, long timeout, TimeUnit timeUnit, DeviceEventListener listener,
                           int timeoutDefaultAmount)
    {
        // Same steps as readAmt, but with code 0x02 and a handler that reads the entered number
        // instead of the amount.
        int timeoutSecs = (int) timeUnit.toSeconds(timeout);
        ReadKeyRequest req = new ReadKeyRequest((int) TimeUnit.SECONDS.toMillis(timeoutSecs),
                0x02, minAmtLen, maxAmtLen, dispType, hint1, hint2, tagToBytes(timeoutDefaultAmount));
        sendRequestAsync(req, timeoutSecs + 3, TimeUnit.SECONDS, listener, new NumberReadingHandler(this, (byte) 0));
        pendingRead = req;
    }

    @Override
    public SwipResult readTrack(SwiperReadModel[] readModel,
                                byte vstart[],
                                TrackSecurityPaddingType padding,
                                WorkingKey key,
                                String algoName,
                                byte[] transKeys,
                                String amount, int field50,
                                int field51,
                                int field55,
                                int field8A)
    {
        // Each field tag passes through tagToBytes, so a tag of 0 or below reaches the request as
        // null.
        TrackReadRequest req = new TrackReadRequest(readModel, vstart, padding,
                key, transKeys, amount, algoName, tagToBytes(field50),
                tagToBytes(field51), tagToBytes(field55), tagToBytes(field8A));
        // The wait is a fixed 15 seconds, whatever the other arguments are.
        TrackReadResult result = (TrackReadResult) sendRequestAndWait(req, TRACK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (result == null) {
            // A missing reply is thrown as NullPointerException rather than returned as a failed
            // swipe.
            throw new NullPointerException("response is null!");
        }
        if (result.getResultType() == SwipResultType.SUCCESS) {
            // For this one algorithm name only the account and second-track data are returned,
            // with the track data in the sixth constructor slot instead of the fourth.
            if ("BY_FUIOU_MODEL".equals(algoName)) {
                return new SwipResult(result.getReadModels(), result.getAccount(), null, null, null,
                        result.getSecondTrackData(), null, null, null, null);
            }
            return new SwipResult(result.getReadModels(), result.getAccount(), result.getFirstTrackData(),
                    result.getSecondTrackData(), result.getThirdTrackData(),
                    null, null, null, null, null);
        }
        // Non-success results carry only the result type.
        return new SwipResult(result.getResultType());
    }
}
