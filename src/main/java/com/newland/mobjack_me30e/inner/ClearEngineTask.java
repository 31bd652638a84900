/*
 * Runnable that nulls session.decodeResult each time it runs; when a listener is set it first
 * reads the listener and the session into locals.
 */
package com.newland.mobjack_me30e.inner;

import com.fenvetix.cswiper6.CSwiperController;

class ClearEngineTask implements Runnable {
    final MobileCSwiper device;

    ClearEngineTask(MobileCSwiper device) {
        this.device = device;
    }

    @Override
    public synchronized void run() {
        if (this.device.listener != null) {
            CSwiperController.CSwiperStateChangedListener cSwiperStateChangedListener = this.device.listener;
            FrameProcessor frameProcessor = this.device.session;
        }
        this.device.session.decodeResult = null;
    }
}
