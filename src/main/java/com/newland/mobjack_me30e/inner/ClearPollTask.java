/*
 * Runnable that nulls session.lastFrame; MobileCSwiper keeps it privately as clearPollTask.
 */
package com.newland.mobjack_me30e.inner;

class ClearPollTask implements Runnable {
    final MobileCSwiper device;

    ClearPollTask(MobileCSwiper device) {
        this.device = device;
    }

    @Override
    public void run() {
        this.device.session.lastFrame = null;
    }
}
