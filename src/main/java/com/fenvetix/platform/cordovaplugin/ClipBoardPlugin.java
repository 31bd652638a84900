/*
 * Cordova plugin that copies the first argument to the system clipboard as a plain-text clip for
 * the "copy" action, matched case-insensitively; other actions go to the base class.
 */
package com.fenvetix.platform.cordovaplugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.ApplicationEx;

import org.json.JSONArray;
import org.json.JSONException;

public class ClipBoardPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equalsIgnoreCase("copy")) {
            // optString returns an empty string instead of throwing when the argument is missing,
            // so a missing argument reaches the empty-text branch.
            String text = args.optString(0);
            // The callback is not invoked on this path; the boolean only tells Cordova whether the
            // action was handled, and empty text yields false.
            return copyToClipboard(text);
        } else {
            return super.execute(action, args, callbackContext);
        }
    }

    private boolean copyToClipboard(String text) {
        boolean sucesses = false;
        if (text != null && !text.equals("") && !text.isEmpty()) {
            ClipboardManager cmb = (ClipboardManager) ApplicationEx.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("newPlainTextLabel", text);
            // Replaces whatever was on the clipboard before.
            cmb.setPrimaryClip(clip);
            sucesses = true;
        } else {
            sucesses = false;
        }
        return sucesses;
    }
}
