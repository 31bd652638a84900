/*
 * Runnable that, when a listener and session.cardInfo are both set, hex-formats
 * cardInfo.cardsecond and calls getMaskedCardNo. It then calls FrameProcessor.access$2300 on the
 * session in every case.
 */
package com.newland.mobjack_me30e.inner;

import com.fenvetix.cswiper6.CSwiperController;

class DumpResponseTask implements Runnable {
    final MobileCSwiper device;

    DumpResponseTask(MobileCSwiper device) {
        this.device = device;
    }

    @Override
    public void run() {
        if (this.device.listener != null) {
            CardInfo cardInfo = this.device.session.cardInfo;
            if (cardInfo != null) {
                CSwiperController.CSwiperStateChangedListener cSwiperStateChangedListener = this.device.listener;
                StringBuffer stringBuffer = new StringBuffer();
                // Same formatting as DumpDataTask: two uppercase digits per byte, -1 as "FF", and
                // nothing for a null array.
                for (int i = 0; cardInfo.cardsecond != null && i < cardInfo.cardsecond.length; i++) {
                    stringBuffer.append(String.format("%02X", Byte.valueOf(cardInfo.cardsecond[i])));
                }
                cardInfo.getMaskedCardNo();
            }
        }
        FrameProcessor.access$2300(this.device.session);
    }
}
