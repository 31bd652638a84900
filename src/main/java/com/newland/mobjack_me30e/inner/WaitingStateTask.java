/*
 * Runnable that startDetect posts outside KSN reads. When a listener is set it sets cswiperState
 * to STATE_WAITING_FOR_DEVICE again when the handler runs it, repeating what startDetect already
 * set, and reads the listener.
 */
package com.newland.mobjack_me30e.inner;

import com.fenvetix.cswiper6.CSwiperController;

class WaitingStateTask implements Runnable {
    final MobileCSwiper device;

    WaitingStateTask(MobileCSwiper device) {
        this.device = device;
    }

    @Override
    public void run() {
        if (this.device.listener != null) {
            this.device.cswiperState = CSwiperController.CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
            CSwiperController.CSwiperStateChangedListener cSwiperStateChangedListener = this.device.listener;
        }
    }
}
