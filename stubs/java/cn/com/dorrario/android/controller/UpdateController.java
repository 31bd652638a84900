/*
 * Stand-in for the FRMS device-fingerprint SDK's update controller, which can't be had here (closed
 * SDK; its update server is unknown): an update request is logged, nothing is fetched.
 */
package cn.com.dorrario.android.controller;

import android.content.Context;

import cn.com.dorrario.android.utilities.Logger;

public class UpdateController {
    private static UpdateController instance;

    public static synchronized UpdateController getInstance() {
        if (instance == null) {
            instance = new UpdateController();
        }
        return instance;
    }

    public void update(Context context) {
        Logger.info("Update requested by " + context.getPackageName());
    }
}
