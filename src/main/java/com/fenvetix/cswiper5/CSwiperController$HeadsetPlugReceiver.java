/*
 * Responds to headset plug broadcasts by adjusting music volume and, on removal, halting the swipe
 * task. A plug event is handled only when it carries state, name and microphone extras; it then
 * clears pendingAction. State 1 raises the music stream to its maximum and sets the play thread to
 * quiet volume, unless audio is already active. Any other state restores originalVolume, sets full
 * volume and stops the task. Media-button broadcasts are aborted so later receivers of an ordered
 * broadcast skip them.
 */
package com.fenvetix.cswiper5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.fenvetix.cswiper5.util.LogFile;

public class CSwiperController$HeadsetPlugReceiver extends BroadcastReceiver {
    CSwiperController controller;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            if (intent.hasExtra("state") && intent.hasExtra("name")
                    && intent.hasExtra("microphone")) {
                controller.pendingAction = null;

                switch (intent.getIntExtra("state", 0)) {
                    case 1:/* 插入 */
                        if (controller.audioActive) {
                            CSwiperController$CSwiperStateChangedListener listener = controller.stateListener;
                        } else {
                            // Flags 0 changes the volume without showing the system volume UI.
                            int i = controller.audioManager
                                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            controller.audioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC, i, 0);
                            if (controller.task.playThread != null) {
                                controller.task.playThread
                                        .applyQuietVolume();
                            }
                        }
                        break;
                    default:/* 拔掉 */
                        if (controller.audioActive) {
                            CSwiperController$CSwiperStateChangedListener listener = controller.stateListener;
                        }
                        controller.audioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                controller.originalVolume, 0);
                        // controller.task may be null here when no swipe task exists.
                        if (controller.task != null && controller.task.playThread != null) {
                            controller.task.playThread.applyFullVolume();
                        }
                        if (controller.task != null) {
                            // Clearing both flags and interrupting wakes run if it is waiting. The
                            // swallowed interrupt then finds active and swiping false, so neither
                            // command branch does any work. Loops already polling exit at their
                            // next flag check.
                            controller.task.active = false;
                            controller.task.swiping = false;
                            controller.task.interrupt();
                            LogFile.writeTextLog("StopAllRun()",
                                    "\u7ec8\u6b62\u6240\u6709\u4efb\u52a1");

                        }
                        break;
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            abortBroadcast();
        }
    }
}
