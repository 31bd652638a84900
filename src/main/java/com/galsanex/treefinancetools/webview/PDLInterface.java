package com.galsanex.treefinancetools.webview;

import android.app.Activity;

/**
 * The screen hosting the plugins' web view, as the plugins see it.
 */
public interface PDLInterface {

    Activity getActivity();

    /**
     * true when the permission is granted already; nothing is asked.
     */
    boolean hasPermission(String permission);

    /** Asks for the permissions; the answer goes to the plugin's onRequestPermissionResult. */
    void requestPermissions(PDLPlugin plugin, int requestCode, String[] permissions);
}
