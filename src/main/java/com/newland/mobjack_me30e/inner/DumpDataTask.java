/*
 * Runnable that, when a listener and session.responseBlock are both set, formats the block's data
 * as uppercase hex. It then calls FrameProcessor.access$2500 on the session whether or not
 * anything was formatted.
 */
package com.newland.mobjack_me30e.inner;

import com.fenvetix.cswiper6.CSwiperController;

class DumpDataTask implements Runnable {
    final MobileCSwiper device;

    DumpDataTask(MobileCSwiper device) {
        this.device = device;
    }

    @Override
    public void run() {
        if (this.device.listener != null) {
            ResultData resultData = this.device.session.responseBlock;
            if (resultData != null) {
                CSwiperController.CSwiperStateChangedListener cSwiperStateChangedListener = this.device.listener;
                StringBuffer stringBuffer = new StringBuffer();
                // Each byte becomes two digits, with negative bytes shown unsigned, e.g. {0x0A,
                // -1} gives "0AFF"; a null data array gives an empty string.
                for (int i = 0; resultData.data != null && i < resultData.data.length; i++) {
                    stringBuffer.append(String.format("%02X", Byte.valueOf(resultData.data[i])));
                }
            }
        }
        FrameProcessor.access$2500(this.device.session);
    }
}
