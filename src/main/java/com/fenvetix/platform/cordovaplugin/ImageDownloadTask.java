/*
 * Holds one download request and, when run on the main thread, starts the Picasso load into a new
 * ImageDownloadTarget that reads these fields back through its owner.
 */
package com.fenvetix.platform.cordovaplugin;

import android.app.Activity;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.squareup.picasso.Picasso;

class ImageDownloadTask implements Runnable {
    final FileHandlePlugin plugin;
    final Activity activity;
    final String imageUrl;
    final String savePath;
    final CallbackContext callback;

    ImageDownloadTask(FileHandlePlugin plugin, Activity activity, String imageUrl, String savePath, CallbackContext callback) {
        this.plugin = plugin;
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.savePath = savePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImageDownloadTarget target = new ImageDownloadTarget(this);
        // Added before the load starts so the weakly held target stays reachable until its
        // callback removes it.
        plugin.imageTargets.add(target);
        Picasso.with(activity).load(imageUrl).into(target);
    }
}
