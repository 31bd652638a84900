/*
 * Launches the album-picking or capture activity for a Cordova plugin, passing the JSON arguments
 * as the "data" string extra, and does nothing when either argument is null.
 */
package com.fenvetix.platform.common.photo;

import android.content.Intent;

import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;

import org.json.JSONObject;

public class PhotoUtil {
    public static void pickFromAlbum(CordovaPlugin plugin, JSONObject args) {
        if (plugin != null && args != null) {
            Intent intent = new Intent(plugin.cordova.getActivity(), GetPictureFromAlbumActivity.class);
            intent.putExtra("data", args.toString());
            // The album result comes back to the plugin under request code 20000; takeCapture uses
            // 10000.
            plugin.cordova.startActivityForResult(plugin, intent, 20000);
        }
    }

    public static void takeCapture(CordovaPlugin plugin, JSONObject args) {
        if (plugin != null && args != null) {
            Intent intent = new Intent(plugin.cordova.getActivity(), TakeCaptureActivity.class);
            intent.putExtra("data", args.toString());
            plugin.cordova.startActivityForResult(plugin, intent, 10000);
        }
    }
}
