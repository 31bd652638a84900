/*
 * Runnable that nulls session.pendingResult; when a listener is set it first reads that result's
 * code and message, so the result must be present at that point.
 */
package com.newland.mobjack_me30e.inner;

import com.fenvetix.cswiper6.CSwiperController;

class ClearInfoTask implements Runnable {
    final MobileCSwiper device;

    ClearInfoTask(MobileCSwiper device) {
        this.device = device;
    }

    @Override
    public void run() {
        if (this.device.listener != null) {
            CSwiperController.CSwiperStateChangedListener cSwiperStateChangedListener = this.device.listener;
            int i = this.device.session.pendingResult.code;
            String str = this.device.session.pendingResult.message;
        }
        this.device.session.pendingResult = null;
    }
}
