/*
 * Runnable that HeadsetReceiver posts on plug-in when change detection is on, including on the
 * sticky broadcast at registration; it only reads the listener.
 */
package com.newland.mobjack_me30e.inner;

import com.fenvetix.cswiper6.CSwiperController;

class ResetTask implements Runnable {
    final MobileCSwiper device;

    ResetTask(MobileCSwiper device) {
        this.device = device;
    }

    @Override
    public void run() {
        if (this.device.listener != null) {
            CSwiperController.CSwiperStateChangedListener cSwiperStateChangedListener = this.device.listener;
        }
    }
}
