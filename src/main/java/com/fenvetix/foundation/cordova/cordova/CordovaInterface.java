package com.fenvetix.foundation.cordova.cordova;

import android.app.Activity;
import android.content.Intent;

/**
 * The screen hosting a {@link CordovaWebView}, as seen by its plugins.
 */
public interface CordovaInterface {

    /**
     * The page client starts the phone, mail and SMS apps from this activity.
     */
    Activity getActivity();

    /** Starts an activity whose result goes back to the given plugin's onActivityResult. */
    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    /** Receives the messages posted through {@link CordovaWebView#postMessage}. */
    Object onMessage(String id, Object data);
}
