/*
 * Runnable posted right after detectTask on unplug when change detection is on; it reads the
 * device's listener when one is set and changes no state.
 */
package com.newland.mobjack_me30e.inner;

import com.fenvetix.cswiper6.CSwiperController;

class ErrorTask implements Runnable {
    final MobileCSwiper device;

    ErrorTask(MobileCSwiper device) {
        this.device = device;
    }

    @Override
    public void run() {
        if (this.device.listener != null) {
            CSwiperController.CSwiperStateChangedListener cSwiperStateChangedListener = this.device.listener;
        }
    }
}
