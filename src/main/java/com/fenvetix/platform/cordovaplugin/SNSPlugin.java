/*
 * Shares a screenshot of the current screen. A share call with a JSON object captures the
 * activity's window on the UI thread, saves it as a JPEG in the cache directory and starts
 * SharePlatformActivity with the JSON and the file path. execute returns before the capture runs
 * and does not use the callback.
 */
package com.fenvetix.platform.cordovaplugin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaArgs;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.util.ImageUtil;
import com.fenvetix.platform.sns.SharePlatformActivity;

import org.json.JSONObject;

public class SNSPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, final CordovaArgs args,
                           final CallbackContext callbackContext) {
        boolean result = false;
        if (action.equals("share")) {
            // A null or missing first argument returns false, so the share is reported as not
            // handled.
            if (args.isNull(0)) {
                return result;
            } else {
                final JSONObject jsonObject = args.optJSONObject(0);
                // View layout and drawing-cache access must happen on the UI thread, so the
                // capture is posted there rather than run on the thread that called execute.
                cordova.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ImageUtil imageUtil = new ImageUtil(cordova
                                .getActivity());
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        imageUtil.activity.getWindowManager().getDefaultDisplay()
                                .getMetrics(outMetrics);
                        View v = imageUtil.activity.getWindow().getDecorView();
                        // Laying the decor view out at the full display size makes the drawing
                        // cache cover the whole screen before it is copied into a separate bitmap.
                        v.layout(0, 0, outMetrics.widthPixels,
                                outMetrics.heightPixels);
                        v.setDrawingCacheEnabled(true);
                        Bitmap bp = Bitmap.createBitmap(v.getDrawingCache());
                        // The JPEG travels as a file, since a full-screen picture can be larger
                        // than an intent may carry; the extra names the file.
                        String viewPath = cordova.getActivity().getCacheDir() + "/sharePic.jpg";
                        ImageUtil.saveBitmap(bp, viewPath, Bitmap.CompressFormat.JPEG);

                        Intent SHARE_APP = new Intent(cordova.getActivity(),
                                SharePlatformActivity.class);
                        // The share options travel as the JSON text of the first argument, for
                        // SharePlatformActivity to parse.
                        SHARE_APP.putExtra("snsPlatform",
                                jsonObject.toString());
                        if (bp != null) {
                            SHARE_APP.putExtra("view", viewPath);
                        }
                        cordova.getActivity().startActivity(SHARE_APP);
                    }
                });
            }
            result = true;

            if (result) {
                return true;
            }
        }
        return false;
    }
}
