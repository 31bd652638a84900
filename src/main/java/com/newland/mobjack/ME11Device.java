/*
 * Front end for the card-reader module. openCardReader builds a CardReadRequest, blocks for the
 * reply and maps it to an ME11SwipResult, remembering which readers a successful read reported.
 * getDeviceInfo sends a one-byte raw payload and converts the reply into a DeviceInfo.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.DeviceInfo;
import com.newland.me11.mtype.ModuleType;
import com.newland.me11.mtype.module.common.pin.WorkingKey;
import com.newland.me11.mtype.module.common.swiper.SwipResultType;
import com.newland.me11.mtype.module.common.swiper.SwiperReadModel;
import com.newland.me11.mtype.module.external.me11.ME11External;
import com.newland.me11.mtype.module.external.me11.ME11SwipResult;

import java.util.concurrent.TimeUnit;

public class ME11Device extends BaseModule implements ME11External {
    /**
     * Reset at the start of each openCardReader and set only on success, so it is null after a
     * failed or unanswered read.
     */
    private ModuleType detectedModules[] = null;

    public ME11Device(ModuleHost moduleHost)
    {
        super(moduleHost);
    }

    public ModuleType[] getDetectedModules() {
        return detectedModules;
    }

    @Override
    public DeviceInfo getDeviceInfo()
    {
        // The payload is the single byte 0x00. The reply is cast to DeviceInfoHolder, so a null
        // reply throws NullPointerException at toDeviceInfo.
        DeviceInfoHolder info = (DeviceInfoHolder) this.sendRequest(new RawPayload(new byte[]{
                (byte) 0x00
        }));
        return info.toDeviceInfo();
    }

    @Override
    public String getExModuleType()
    {
        return "ME11_EXTERNAL";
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
    public ME11SwipResult openCardReader(ModuleType[] moduleTypes, long timeout, TimeUnit timeUnit,
                                         SwiperReadModel[] model, byte acctMask, String algorithm, WorkingKey wk, byte[] systemTime,
                                         byte[] haveCardToneInfo, byte[] noCardToneInfo)
    {
        detectedModules = null;
        // Truncated to whole seconds; CardReadRequest then rejects anything above 255.
        int requestTimeout = (int) timeUnit.toSeconds(timeout);
        CardReadRequest req = new CardReadRequest(moduleTypes, requestTimeout, model, acctMask, algorithm, wk, systemTime, haveCardToneInfo, noCardToneInfo);
        // The local wait allows 3 seconds beyond the device timeout, for example 60 s gives 63 s.
        CardReadResponse response = (CardReadResponse) sendRequestAndWait(req, requestTimeout + 3, TimeUnit.SECONDS);
        ME11SwipResult r = null;
        if (response != null) {
            if (response.getResultType() == SwipResultType.SUCCESS) {
                detectedModules = response.getModuleTypes();
                // The sixth argument is null; expiry and service code are empty strings when the
                // validity text is not seven characters.
                r = new ME11SwipResult(response.getAccount(),
                        response.getModuleTypes(), response.getFirstTrackData(), response.getSecondTrackData(),
                        response.getThirdTrackData(), null,
                        response.getExpiryDate(), response.getServiceCode(),
                        response.getKsn(), response.getExtInfo());

            } else {
                r = new ME11SwipResult(response.getResultType());
            }
        } else {
            // Unlike the track read in the other device class, a missing reply becomes a failed
            // swipe instead of an exception.
            r = new ME11SwipResult(SwipResultType.SWIP_FAILED);
        }
        return r;
    }
}
