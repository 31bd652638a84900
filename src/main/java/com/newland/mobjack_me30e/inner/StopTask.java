/*
 * Runnable held as MobileCSwiper.stopTask; when a listener is set it reads it into a local and
 * changes no device or session state.
 */
package com.newland.mobjack_me30e.inner;

import com.fenvetix.cswiper6.CSwiperController;

class StopTask implements Runnable {
    final MobileCSwiper device;

    StopTask(MobileCSwiper device) {
        this.device = device;
    }

    @Override
    public void run() {
        if (this.device.listener != null) {
            CSwiperController.CSwiperStateChangedListener cSwiperStateChangedListener = this.device.listener;
        }
    }
}
