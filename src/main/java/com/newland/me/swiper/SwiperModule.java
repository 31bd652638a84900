/*
 * Reads magnetic-stripe card tracks for a device module by sending one ReadTrackCommand and
 * turning its response into a ReadSwiperResult. readTrack waits on the command through the
 * inherited execute with a fixed 15-second limit. Only a SUCCESS response code gives a result with
 * account, track, key serial and cardholder fields; any other code gives a result holding just
 * that code.
 */
package com.newland.me.swiper;

import com.newland.me.command.swiper.ReadTrackCommand;
import com.newland.me.command.swiper.ReadTrackCommand$Response;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.DeviceContext;

import java.util.concurrent.TimeUnit;

public class SwiperModule extends AbstractModule implements
        Swiper {

    public SwiperModule(DeviceContext deviceContext) {
        super(deviceContext);
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_SWIPER;
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    /**
     * Timeout in seconds passed to execute for each track read, paired with TimeUnit.SECONDS.
     */
    private static final int TIMEOUT_SECONDS = 15;

    @Override
    public ReadSwiperResult readTrack(SwiperReadModel[] model, byte[] modelParam) {
        // The read models and their raw parameter bytes go into the command unchanged; the reply
        // is cast to the read-track response type.
        ReadTrackCommand$Response response = (ReadTrackCommand$Response) execute(new ReadTrackCommand(model, modelParam), TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // A missing response is reported as an exception rather than as a failed result, so
        // callers never get a null result.
        if (response == null) {
            throw new NullPointerException("response is null!");
        }
        // Track data is copied out only on SUCCESS, since other codes are not expected to carry
        // usable fields.
        if (response.getRespCode() == SwipRespCode.SUCCESS) {
            return new ReadSwiperResult(response.getRespCode(), response.getAccount(), response.getServiceCode(),
                    response.getExpiryDate(), response.getFirstTrackData(), response.getSecondTrackData(), response.getThirdTrackData(), response.getKsn(), response.getExtInfo(), response.getCardholderName(), response.getEncryptionType(), response.getCardSequenceNumber(), response.getTrackFlags());
        } else {
            // Failure path: the result carries only the device response code, and its data fields
            // stay at their defaults.
            return new ReadSwiperResult(response.getRespCode());
        }
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }
}
