/*
 * Tracks headset plug broadcasts in MobileCSwiper.headsetPlugged and also aborts MEDIA_BUTTON
 * broadcasts. Only a real change of plug state acts. Unplugging clears defaultKsn and calls
 * stopCSwiper, then, with change detection on, posts detectTask and errorTask to the session
 * handler. Plugging in posts resetTask under the same condition. A repeated broadcast with an
 * unchanged plug state does nothing.
 */
package com.newland.mobjack_me30e.inner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetReceiver extends BroadcastReceiver {
    final MobileCSwiper device;

    private HeadsetReceiver(MobileCSwiper device) {
        this.device = device;
    }

    /**
     * The byte argument is ignored; this package-visible constructor just delegates to the private
     * one.
     */
    HeadsetReceiver(MobileCSwiper device, byte b) {
        this(device);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("android.intent.action.MEDIA_BUTTON")) {
            abortBroadcast();
        }
        if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG")) {
            boolean headsetInserted = HeadsetMonitor.isHeadsetInserted(intent);
            if (this.device.headsetPlugged && !headsetInserted) {
                this.device.headsetPlugged = false;
                FrameProcessor frameProcessor = this.device.session;
                // Emptying defaultKsn makes a later getCSwiperKsn fall back to an empty string
                // instead of the earlier value.
                frameProcessor.controller.defaultKsn = "";
                frameProcessor.controller.stopCSwiper();
                if (frameProcessor.controller.detectChanges) {
                    frameProcessor.handler.post(frameProcessor.controller.detectTask);
                    frameProcessor.handler.post(frameProcessor.controller.errorTask);
                }
            } else if (!this.device.headsetPlugged && headsetInserted) {
                this.device.headsetPlugged = true;
                FrameProcessor frameProcessor = this.device.session;
                if (frameProcessor.controller.detectChanges) {
                    frameProcessor.handler.post(frameProcessor.controller.resetTask);
                }
            }
        }
    }
}
